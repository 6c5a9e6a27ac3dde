/*
 * Declares one no-argument dispose method for implementing types to provide.
 */
package com.lorrolin.common.utils;

/**
 * 销毁对象接口
 */
public interface IDisposable
{
	public abstract void dispose();
}
