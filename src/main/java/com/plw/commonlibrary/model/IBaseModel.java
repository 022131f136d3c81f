package com.plw.commonlibrary.model;

/**
 * MVP 中 Model 的标记接口
 */
public interface IBaseModel {
}
