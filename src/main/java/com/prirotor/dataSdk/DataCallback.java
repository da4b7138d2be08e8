package com.prirotor.dataSdk;

/**
 * 数据SDK回调
 */
public interface DataCallback<T> {
}
