// Stand-in for RongCloud IM 2.x io.rong.imlib.MessageTag (not served): working replacement, the object name and storage flag of a message type.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * value is the object name a message type travels under. flag tells the store what to do with it:
 * ISPERSISTED keeps it in the conversation, ISCOUNTED also counts it as unread, STATUS (or NONE)
 * only hands it to the receive listener.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Inherited
public @interface MessageTag {
    int NONE = 0;
    int ISPERSISTED = 1;
    int ISCOUNTED = 3;
    int STATUS = 16;

    String value();

    int flag() default ISCOUNTED;
}
