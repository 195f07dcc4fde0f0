package com.bralaren.framework.fragment;

/**
 * 框架的Fragment，基于系统的android.app.Fragment
 */
public class Fragment extends android.app.Fragment {
}
