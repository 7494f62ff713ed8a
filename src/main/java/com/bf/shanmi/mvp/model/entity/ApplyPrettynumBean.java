package com.bf.shanmi.mvp.model.entity;

import java.io.Serializable;

/**
 * --------------------申请靓号--------------------
 */

public class ApplyPrettynumBean implements Serializable {
}
