package cn.solvevo.zhixingche.model;

import cn.solvevo.zhixingche.model.request.BaseResponse;

/**
 * Subclass of BaseResponse that adds no fields of its own.
 */
public class ImageUpload extends BaseResponse {
}
