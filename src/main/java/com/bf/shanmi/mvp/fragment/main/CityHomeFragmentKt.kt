/*
 * Declares two file-private Bundle argument keys, visible only inside this file.
 */
package com.bf.shanmi.mvp.fragment.main

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
