/*
 * Server reply with only code and msg; success() tells the outcome.
 */
package cn.solvevo.zhixingche.model.request;

public class MessageUnReadCount extends BaseResponse {
}
