/*
 * Wraps the activity_register layout in an object that holds its LinearLayout root and fourteen
 * typed view references, so callers reach each view through a field instead of repeated lookups.
 * Both inflate overloads inflate the layout and end in bind, and bind can also take a root the
 * caller already has. bind looks up every id in a fixed order and either builds the holder or
 * throws, so a returned instance has no null fields. The fields are final and set once by the
 * private constructor.
 */
package com.lorrolin.socialnetwork.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lorrolin.socialnetwork.R;

public final class ActivityRegisterBinding {
  /**
   * Root of the layout; getRoot and getRootLayout both return it, and bind stores this same object
   * in rootLayout too.
   */
  private final LinearLayout rootView;

  public final AppCompatButton appCompatButtonRegister;

  public final AppCompatTextView appCompatTextViewLoginLink;

  public final ScrollView nestedScrollView;

  public final AppCompatTextView privacyPolicy;

  public final TextInputEditText rTextInputEditTextEmail;

  public final TextInputEditText rTextInputEditTextEmailH;

  public final TextInputEditText rTextInputEditTextPassword;

  /**
   * Always the same object as rootView, because bind passes the one root for both constructor
   * parameters; it is the root cast, not a child found by id.
   */
  public final LinearLayout rootLayout;

  public final AppCompatTextView termsOfUse;

  public final TextInputEditText textInputEditNumber;

  public final TextInputLayout textInputLayoutEmail;

  public final TextInputLayout textInputLayoutEmailH;

  public final TextInputLayout textInputLayoutPassword;

  public final TextInputLayout textInputLayoutPhone;

  private ActivityRegisterBinding(LinearLayout rootView,
      AppCompatButton appCompatButtonRegister, AppCompatTextView appCompatTextViewLoginLink,
      ScrollView nestedScrollView, AppCompatTextView privacyPolicy,
      TextInputEditText rTextInputEditTextEmail, TextInputEditText rTextInputEditTextEmailH,
      TextInputEditText rTextInputEditTextPassword, LinearLayout rootLayout,
      AppCompatTextView termsOfUse, TextInputEditText textInputEditNumber,
      TextInputLayout textInputLayoutEmail, TextInputLayout textInputLayoutEmailH,
      TextInputLayout textInputLayoutPassword, TextInputLayout textInputLayoutPhone) {
    this.rootView = rootView;
    this.appCompatButtonRegister = appCompatButtonRegister;
    this.appCompatTextViewLoginLink = appCompatTextViewLoginLink;
    this.nestedScrollView = nestedScrollView;
    this.privacyPolicy = privacyPolicy;
    this.rTextInputEditTextEmail = rTextInputEditTextEmail;
    this.rTextInputEditTextEmailH = rTextInputEditTextEmailH;
    this.rTextInputEditTextPassword = rTextInputEditTextPassword;
    this.rootLayout = rootLayout;
    this.termsOfUse = termsOfUse;
    this.textInputEditNumber = textInputEditNumber;
    this.textInputLayoutEmail = textInputLayoutEmail;
    this.textInputLayoutEmailH = textInputLayoutEmailH;
    this.textInputLayoutPassword = textInputLayoutPassword;
    this.textInputLayoutPhone = textInputLayoutPhone;
  }

  /**
   * Returns the root as a plain View by delegating to getRootLayout, which keeps the LinearLayout
   * type for callers that need it.
   */
  public View getRoot() {
    return getRootLayout();
  }

  public LinearLayout getRootLayout() {
    return rootView;
  }

  public static ActivityRegisterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is then added with
   * parent.addView.
   */
  public static ActivityRegisterBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false and adding the view afterwards lets the inflater still use parent to build the
    // root's layout params, while attachToParent alone decides whether the view is attached.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout that contains every listed id; findViewById also matches the
   * root itself.
   */
  public static ActivityRegisterBinding bind(View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      // Each step stores the id before its lookup, so a break leaves id naming the view that
      // failed; because lookups run in this order, only the first absent view is reported even
      // when several are missing.
      id = R.id.appCompatButtonRegister;
      AppCompatButton appCompatButtonRegister = rootView.findViewById(id);
      if (appCompatButtonRegister == null) {
        break missingId;
      }

      id = R.id.appCompatTextViewLoginLink;
      AppCompatTextView appCompatTextViewLoginLink = rootView.findViewById(id);
      if (appCompatTextViewLoginLink == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      ScrollView nestedScrollView = rootView.findViewById(id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.privacyPolicy;
      AppCompatTextView privacyPolicy = rootView.findViewById(id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.rTextInputEditTextEmail;
      TextInputEditText rTextInputEditTextEmail = rootView.findViewById(id);
      if (rTextInputEditTextEmail == null) {
        break missingId;
      }

      id = R.id.rTextInputEditTextEmailH;
      TextInputEditText rTextInputEditTextEmailH = rootView.findViewById(id);
      if (rTextInputEditTextEmailH == null) {
        break missingId;
      }

      id = R.id.rTextInputEditTextPassword;
      TextInputEditText rTextInputEditTextPassword = rootView.findViewById(id);
      if (rTextInputEditTextPassword == null) {
        break missingId;
      }

      // The root is reused rather than looked up; if it is not a LinearLayout this cast throws
      // ClassCastException, but only after the seven earlier lookups have all succeeded.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.termsOfUse;
      AppCompatTextView termsOfUse = rootView.findViewById(id);
      if (termsOfUse == null) {
        break missingId;
      }

      id = R.id.textInputEditNumber;
      TextInputEditText textInputEditNumber = rootView.findViewById(id);
      if (textInputEditNumber == null) {
        break missingId;
      }

      id = R.id.textInputLayoutEmail;
      TextInputLayout textInputLayoutEmail = rootView.findViewById(id);
      if (textInputLayoutEmail == null) {
        break missingId;
      }

      id = R.id.textInputLayoutEmailH;
      TextInputLayout textInputLayoutEmailH = rootView.findViewById(id);
      if (textInputLayoutEmailH == null) {
        break missingId;
      }

      id = R.id.textInputLayoutPassword;
      TextInputLayout textInputLayoutPassword = rootView.findViewById(id);
      if (textInputLayoutPassword == null) {
        break missingId;
      }

      id = R.id.textInputLayoutPhone;
      TextInputLayout textInputLayoutPhone = rootView.findViewById(id);
      if (textInputLayoutPhone == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned a view.
      return new ActivityRegisterBinding((LinearLayout) rootView, appCompatButtonRegister,
          appCompatTextViewLoginLink, nestedScrollView, privacyPolicy, rTextInputEditTextEmail,
          rTextInputEditTextEmailH, rTextInputEditTextPassword, rootLayout, termsOfUse,
          textInputEditNumber, textInputLayoutEmail, textInputLayoutEmailH, textInputLayoutPassword,
          textInputLayoutPhone);
    }
    // Turns the failing id into its full resource name, so a layout without termsOfUse produces a
    // message ending in a name of the form package:id/termsOfUse.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
