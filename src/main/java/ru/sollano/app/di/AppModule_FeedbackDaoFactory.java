/*
 * Supplies a FeedbackDao by taking an AppDatabase from its provider and passing it to AppModule's
 * feedbackDao method; get and the static feedbackDao share that path.
 */
package ru.sollano.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.sollano.app.data.local.AppDatabase;
import ru.sollano.app.data.local.FeedbackDao;

public final class AppModule_FeedbackDaoFactory implements Factory<FeedbackDao> {
  private final Provider<AppDatabase> dbProvider;

  public AppModule_FeedbackDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public FeedbackDao get() {
    return feedbackDao(dbProvider.get());
  }

  public static AppModule_FeedbackDaoFactory create(Provider<AppDatabase> dbProvider) {
    return new AppModule_FeedbackDaoFactory(dbProvider);
  }

  public static FeedbackDao feedbackDao(AppDatabase db) {
    // If AppModule.feedbackDao returns null, Preconditions throws here, so injection sites never
    // receive null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.feedbackDao(db));
  }
}
