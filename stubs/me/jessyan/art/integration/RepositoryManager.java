// Stand-in for MVPArt (not served): working replacement; creates repositories and Retrofit services, each once.
package me.jessyan.art.integration;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import me.jessyan.art.mvp.IModel;
import me.jessyan.art.mvp.IRepositoryManager;

import retrofit2.Retrofit;

/**
 * A repository is built through its (IRepositoryManager) constructor; services come from the app's Retrofit.
 */
public class RepositoryManager implements IRepositoryManager {
    private final Context mApplication;
    private final Retrofit mRetrofit;
    private final Map<String, Object> mRetrofitServiceCache = new HashMap<>();
    private final Map<String, IModel> mRepositoryCache = new HashMap<>();

    public RepositoryManager(Context application, Retrofit retrofit) {
        this.mApplication = application;
        this.mRetrofit = retrofit;
    }

    @SuppressWarnings("unchecked")
    @Override
    public synchronized <T extends IModel> T createRepository(Class<T> repository) {
        T repositoryInstance = (T) mRepositoryCache.get(repository.getName());
        if (repositoryInstance == null) {
            try {
                Constructor<T> constructor = repository.getConstructor(IRepositoryManager.class);
                repositoryInstance = constructor.newInstance(this);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Create repository error: " + repository.getName(), e);
            }
            mRepositoryCache.put(repository.getName(), repositoryInstance);
        }
        return repositoryInstance;
    }

    @SuppressWarnings("unchecked")
    @Override
    public synchronized <T> T createRetrofitService(Class<T> service) {
        T retrofitService = (T) mRetrofitServiceCache.get(service.getName());
        if (retrofitService == null) {
            retrofitService = mRetrofit.create(service);
            mRetrofitServiceCache.put(service.getName(), retrofitService);
        }
        return retrofitService;
    }

    @Override
    public Context getContext() {
        return mApplication;
    }
}
