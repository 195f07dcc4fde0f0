package com.bralaren.framework.data;

import java.io.Serializable;

/**
 * 数据实体基类
 */
public class BaseData implements Serializable {
}
