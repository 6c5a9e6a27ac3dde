/*
 * Holds a 3x3 float matrix in a 9-entry row-major array. getValues and copy hand out independent
 * copies, and multiply overwrites this matrix in place with this×m. inverseMatrix returns a new
 * matrix built only from the scale entries 0 and 4 and the translation entries 2 and 5.
 */
package com.lorrolin.common.utils;

/**
 * 3*3矩阵
 */
public class Matrix3
{
	/**
	 * 内部的3*3矩阵数组
	 */
	private float[] data;
	{
		// Instance initializer runs before either constructor body, so data always exists,
		// starting as all zeros.
		data = new float[9];
	}

	/**
	 * 构造函数
	 */
	public Matrix3()
	{
		
	}

	/**
	 * 构造函数
	 * @param values 长度为9的矩阵数组，矩阵按照横向优先顺序
	 */
	public Matrix3(float[] values)
	{
		this();
		// Only the first values.length entries are written, so a shorter array leaves the rest at
		// zero.
		setValues(values);
	}
	
	/**
	 * 复制对象
	 */
	public Matrix3 copy()
	{
		return new Matrix3(getValues());
	}
	
	/**
	 * 取矩阵数组
	 */
	public float[] getValues()
	{
		float[] result = new float[9];
		// A copy is returned, so callers cannot change this matrix through the result.
		System.arraycopy(data, 0, result, 0, 9);
		return result;
	}
	
	/**
	 * 返回逆向矩阵
	 */
	public Matrix3 inverseMatrix(){
		float[] values = new float[9];//创建一个新的数组，不能对原矩阵进行操作
		Matrix3 temp = copy();//复制一份新的对象，不能对原对象进行操作
		
		float[] a = temp.getValues();
		float sx = a[0];
		float sy = a[4];
		// Example: sx=2 and data[2]=10 map x to 2x+10; the result stores 0.5 and -5, so
		// 0.5*(2x+10)-5 gives back x.
		values[0] = 1/sx;
		values[1] = 0;
		values[2] = -1*(data[2]/sx);
		values[3] = 0;
		values[4] = 1/sy;
		values[5] = -1*(data[5]/sy);
		values[6] = 0;
		values[7] = 0;
		values[8] = 1;
		return new Matrix3(values);
	}
	
	/**
	 * 矩阵相乘
	 */
	public void multiply(Matrix3 m)
	{
		//复制一份矩阵数组
		float[] a = copy().getValues();
		//复制另一份矩阵数组
		float[] b = m.copy().getValues();
		
		//使用新的矩阵数组替换当前矩阵内的对应数值
		data[0] = a[0]*b[0]+a[1]*b[3]+a[2]*b[6];
		// Each entry is row i of the old values times column j of m. Reading from the copies a and
		// b keeps earlier writes to data out of later sums, even when m is this same matrix.
		data[1] = a[0]*b[1]+a[1]*b[4]+a[2]*b[7];
		data[2] = a[0]*b[2]+a[1]*b[5]+a[2]*b[8];
		
		data[3] = a[3]*b[0]+a[4]*b[3]+a[5]*b[6];
		data[4] = a[3]*b[1]+a[4]*b[4]+a[5]*b[7];
		data[5] = a[3]*b[2]+a[4]*b[5]+a[5]*b[8];
		
		data[6] = a[6]*b[0]+a[7]*b[3]+a[8]*b[6];
		data[7] = a[6]*b[1]+a[7]*b[4]+a[8]*b[7];
		data[8] = a[6]*b[2]+a[7]*b[5]+a[8]*b[8];
		
	}
	
	/**
	 * 打印矩阵
	 */
	public void println()
	{
		System.out.println("data--->"+data[0]+"  "+data[1]+"  "+data[2]);
		System.out.println("              "+data[3]+"  "+data[4]+"  "+data[5]);
		System.out.println("              "+data[6]+"  "+data[7]+"  "+data[8]);
	}

	/**
	 * 修改内部矩阵
	 */
	public void setValues(float[] array)
	{
	    // More than 9 entries throws ArrayIndexOutOfBoundsException. Fewer leaves the remaining
	    // entries as they were.
	    for (int i = 0, typeArraysLength = array.length; i < typeArraysLength; i++)
	    {
	      data[i] = array[i];
	    }
	}
}
