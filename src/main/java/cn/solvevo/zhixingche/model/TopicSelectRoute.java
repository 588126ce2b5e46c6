package cn.solvevo.zhixingche.model;

/**
 * Empty class with no fields or methods.
 */
public class TopicSelectRoute {
}
