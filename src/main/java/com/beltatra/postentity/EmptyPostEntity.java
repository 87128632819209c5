package com.beltatra.postentity;

//无特殊参数实体类
public class EmptyPostEntity {
}
