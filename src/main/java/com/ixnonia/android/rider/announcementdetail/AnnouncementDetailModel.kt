/*
 * Supplies a one-shot signal that the detail screen opened: a single Unit, then completion.
 */
package com.ixnonia.android.rider.announcementdetail

import com.ixnonia.android.rider.base.BaseModel
import app.di.FeatureScope
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

@FeatureScope
class AnnouncementDetailModel @Inject constructor() : BaseModel() {

  val alertViewed: Observable<Unit> = Observable.just(Unit)
}
