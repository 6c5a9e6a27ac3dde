package lorrolin.com.editorcore;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorrolin.common.StoreManager;

import java.lang.reflect.Constructor;

import lorrolin.com.editormodulecommon.IEditorMainPhoto;
import lorrolin.com.editormodulecommon.IEditorModule;

/**
 * Represents fragment for main Effects modules (icons)
 */
public class EditorMainFragment extends Fragment implements View.OnClickListener {

    public IEditorMainPhoto editorMainPhotoActivity;

    boolean isForCollage = false;
    // Data objects:
    public int colorGrey;

    String[][] moduleListArray;      // name, icon and class name of each module

    /**
     * Contains View for modules (for selecting color)
     */
    View[] moduleViewListArray;

    // Module which is working
    IEditorModule currentModule = null;
    View currentView = null;

    /**
     * Firebase analytics used for logging events
     */
    public FirebaseAnalytics mFirebaseAnalytics;

    boolean isFirst = true;


    /**
     * Factory method to generate a new instance of the EditorMainFragment for the given editor activity
     *
     * @param editorMainPhoto editor activity hosting the fragment
     * @return A new instance of EditorMainFragment bound to the editor activity.
     */
    public static EditorMainFragment newInstance(IEditorMainPhoto editorMainPhoto) {
        // Fields are set only here, so an instance made by the empty constructor has them null and
        // colorGrey 0.
        EditorMainFragment fragment = new EditorMainFragment();
        fragment.editorMainPhotoActivity = editorMainPhoto;
        // The editor must also be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) editorMainPhoto;
        fragment.colorGrey = ContextCompat.getColor(activity, R.color.md_grey_200);
        fragment.mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        return fragment;
    }

    /**
     * Find the String resource by its name
     *
     * @param ctx        context
     * @param stringName name
     * @return string of the resource with that name
     */
    public static String byIdName(Context ctx, String stringName) {
        Resources resources = ctx.getResources();
        // getIdentifier returns 0 for an unknown name, and getString(0) then throws
        // Resources.NotFoundException.
        final int id = resources.getIdentifier(stringName, "string", ctx.getPackageName());
        return resources.getString(id);
    }

    public EditorMainFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Marks the fragment as used for a collage
     */
    public void showForCollage(boolean isFor) {
        isForCollage = isFor;
    }

    /**
     * Function initialize all module icons
     */
    public void initModules(LayoutInflater inflater, View list) {
        TableRow rowModule = list.findViewById(R.id.table_row);

        rowModule.setGravity(Gravity.CENTER_HORIZONTAL);

        Resources res = getResources();
        // parse modules - they are fields in ARRAY resource
        TypedArray listModuleTypedArr = res.obtainTypedArray(R.array.modules_list);
        // Each entry points to a string array: [0] label text, [1] drawable name, [2] module class
        // name.
        int count = listModuleTypedArr.length();
        moduleListArray = new String[count][];
        moduleViewListArray = new View[count];

        int id;
        for (int i = 0; i < count; i++) {
            id = listModuleTypedArr.getResourceId(i, 0);
            // Entries without a resource id leave null slots in both arrays and get no click
            // listener, so their index never reaches onClick.
            if (id > 0) {
                moduleListArray[i] = res.getStringArray(id);
                View buttonView = inflater.inflate(R.layout.module_icon,
                        rowModule, false);
                moduleViewListArray[i] = buttonView;
                TextView button = buttonView.findViewById(R.id.module_icon_text);
                LinearLayout content = buttonView.findViewById(R.id.module_menu_id);
                // The index is stored as a string tag; onClick and select parse it back.
                content.setTag(i + "");
                button.setText(moduleListArray[i][0]);
                ImageView image = buttonView.findViewById(R.id.module_icon);
                image.setImageResource(getResources().getIdentifier(moduleListArray[i][1],
                        "drawable", getActivity().getPackageName()));
                rowModule.addView(buttonView);
                // The listener sits on the inner content layout, so the view passed to onClick
                // carries this tag.
                content.setOnClickListener(this);
            }
        }
        listModuleTypedArr.recycle();
    }

    /**
     * Creates a module instance from its class name
     *
     * @param className fully qualified class name of the module
     * @return the module
     * @throws IllegalArgumentException if the module could not be created
     */
    public static IEditorModule getFromString(String className) {
        try {
            // The class needs a public no-arg constructor; any failure, including a class that is
            // not an IEditorModule, is thrown as an IllegalArgumentException.
            Class moduleClass = Class.forName(className);
            Constructor constructor = moduleClass.getConstructor();
            Object instance = constructor.newInstance();
            return (IEditorModule) instance;
        } catch (Exception e) {
            throw new IllegalArgumentException(className, e);
        }
    }

    @Override
    public void onClick(View view) {
        Activity activity = (Activity) editorMainPhotoActivity;

        // With no stored bitmap, no module starts; the event records isCamera as 1 or 0.
        Bitmap currentBitmap = StoreManager.getCurrentBitmap(activity);
        if (currentBitmap == null) {
            Toast.makeText(getActivity(),
                    getString(R.string.text_current_bitmap_is_null),
                    Toast.LENGTH_LONG).show();
            int isCamera = editorMainPhotoActivity.isFromCamera() ? 1 : 0;

            Bundle bundle = new Bundle();
            bundle.putString("Camera", "isCamera=" + isCamera);
            mFirebaseAnalytics.logEvent("current_bitmap_is_null", bundle);
            return;
        }

        try {
            // Probe the stored bitmap before using it
            currentBitmap.getWidth();
            // The 3x3 copy is discarded; it only forces any NullPointerException from the stored
            // bitmap to happen here.
            Bitmap.createScaledBitmap(currentBitmap, 3, 3, true);
        } catch (NullPointerException ex) {
            Toast.makeText(getActivity(),
                    getString(R.string.text_current_bitmap_is_null),
                    Toast.LENGTH_LONG).show();
            int isCamera = editorMainPhotoActivity.isFromCamera() ? 1 : 0;

            Bundle bundle = new Bundle();
            // The value prefix separates this case from the null-bitmap case under the same event
            // name.
            bundle.putString("Camera", "NullPointerException=" + isCamera);
            mFirebaseAnalytics.logEvent("current_bitmap_is_null", bundle);
            return;
        }

        int index = Integer.parseInt((String) view.getTag());
        IEditorModule module = getFromString(moduleListArray[index][2]);
        boolean isAcceptExist = editorMainPhotoActivity.isAcceptExist();
        // The highlight moves before dispatch, so it changes in both branches.
        select(view);
        // When accept exists, the module goes to the activity and currentModule stays unchanged.
        if (isAcceptExist) {
            isFirst = false;
            editorMainPhotoActivity.closeFromModule(module);
        } else {
            // We want set current bitmap from common store
            editorMainPhotoActivity.getImageViewCenter().setImageBitmap(currentBitmap);
            isFirst = false;
            module.onIconClick(editorMainPhotoActivity);
            currentModule = module;
            editorMainPhotoActivity.setControlLineVisible();
        }
    }

    /**
     * Select module - change background
     *
     * @param view clicked module view
     */
    private void select(View view) {
        int index = Integer.parseInt((String) view.getTag());
        // The highlighted view is the inflated module_icon root, not the clicked inner layout.
        View moduleView = moduleViewListArray[index];
        // Only one module is highlighted at a time; the previous one is cleared first.
        if (currentView != null)
            currentView.setBackgroundColor(Color.TRANSPARENT);
        if (moduleView != null) {
            moduleView.setBackgroundColor(colorGrey);
            currentView = moduleView;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.main_module_icons, container, false);
        // Both arrays are rebuilt each time the view is created.
        initModules(inflater, view);
        return view;
    }

    /**
     * Gets current module
     */
    public IEditorModule getCurrentModule() {
        return currentModule;
    }

}
