/*
 * An ARouter provider contract with a single call that carries a type code, a file path, a cover
 * URL and the upload and publish beans.
 */
package me.jessyan.armscomponent.commonsdk;

import com.alibaba.android.arouter.facade.template.IProvider;

import me.jessyan.armscomponent.commonsdk.bean.PublishBean;
import me.jessyan.armscomponent.commonsdk.bean.UploadVideoImageBean;

public interface HelloService extends IProvider {
    void sayHello(int type, String filePath, String coverUrl, UploadVideoImageBean uploadVideoImageBean,PublishBean publishBean);
}
