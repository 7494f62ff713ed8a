/*
 * Declares a service interface with no methods, so a Retrofit proxy made from it can send no
 * requests.
 */
package com.bf.shanmi.mvp.model.api;

public interface QuestionService {
}
