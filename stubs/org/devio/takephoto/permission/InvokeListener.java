// Stand-in for TakePhoto 4.1 (not served): working replacement — decides, before each TakePhoto call, whether it may run now.
package org.devio.takephoto.permission;

import org.devio.takephoto.model.InvokeParam;

public interface InvokeListener {

    /**
     * Returns WAIT to hold the call until the permission answer arrives; any other value lets it run.
     */
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
