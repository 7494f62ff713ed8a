package io.rong.callkit.mvp;

/**
 * Data of POST /api/v1/return/getUserPersonal as the call billing presenter receives it. It is only
 * handed on in the view message; no field of it is read.
 */
public class Personalbean {
}
