// Stand-in for MVPArt (not served): working replacement of the repository manager contract.
package me.jessyan.art.mvp;

import android.content.Context;

/**
 * Hands out repositories and the Retrofit services built on the app's configured client.
 */
public interface IRepositoryManager {

    <T extends IModel> T createRepository(Class<T> repository);

    <T> T createRetrofitService(Class<T> service);

    Context getContext();
}
