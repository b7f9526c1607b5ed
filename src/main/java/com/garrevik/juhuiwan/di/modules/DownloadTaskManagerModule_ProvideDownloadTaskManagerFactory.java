/*
 * Wraps DownloadTaskManagerModule.provideDownloadTaskManager as a Factory. Each get() asks the
 * module again and throws NullPointerException on a null result; create() builds the same factory
 * as the constructor.
 */
package com.garrevik.juhuiwan.di.modules;

import com.garrevik.juhuiwan.downloader.DownloadTasksManager;
import dagger.internal.Factory;

public final class DownloadTaskManagerModule_ProvideDownloadTaskManagerFactory implements Factory<DownloadTasksManager> {
  private final DownloadTaskManagerModule module;

  public DownloadTaskManagerModule_ProvideDownloadTaskManagerFactory(DownloadTaskManagerModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public DownloadTasksManager get() {  
    // Nothing is cached here, so whether every caller gets the same manager depends only on the
    // module.
    DownloadTasksManager provided = module.provideDownloadTaskManager();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DownloadTasksManager> create(DownloadTaskManagerModule module) {  
    return new DownloadTaskManagerModule_ProvideDownloadTaskManagerFactory(module);
  }
}

