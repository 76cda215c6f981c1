// Stand-in for androidx.room:room-rxjava3, which the registry does not serve. It holds only the
// members the app's DAOs call, with the library's signatures: observables re-run their query on
// the database's query executor each time the InvalidationTracker reports a change to one of the
// named tables; singles and completables run their block when subscribed.
package androidx.room.rxjava3

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

class RxRoom private constructor() {

    companion object {
        private val NOTHING = Any()

        /**
         * Emits the block's result once on subscription and again after every change to one of
         * [tableNames]. A null result emits nothing.
         */
        @JvmStatic
        fun <T : Any> createObservable(
            db: RoomDatabase,
            inTransaction: Boolean,
            tableNames: Array<String>,
            block: (SQLiteConnection) -> T?,
        ): Observable<T> {
            val scheduler = Schedulers.from(
                if (inTransaction) db.transactionExecutor else db.queryExecutor)
            return Observable.create<Any> { emitter ->
                val observer = object : InvalidationTracker.Observer(tableNames) {
                    override fun onInvalidated(tables: Set<String>) {
                        emitter.onNext(NOTHING)
                    }
                }
                db.invalidationTracker.addObserver(observer)
                emitter.setDisposable(Disposable.fromAction {
                    db.invalidationTracker.removeObserver(observer)
                })
                emitter.onNext(NOTHING)
            }
                .subscribeOn(scheduler)
                .unsubscribeOn(scheduler)
                .observeOn(scheduler)
                .concatMapMaybe {
                    Maybe.fromCallable<T> { performBlocking(db, true, inTransaction, block) }
                }
        }

        /**
         * Fails with NoSuchElementException when the block gives null.
         */
        @JvmStatic
        fun <T : Any> createSingle(
            db: RoomDatabase,
            isReadOnly: Boolean,
            inTransaction: Boolean,
            block: (SQLiteConnection) -> T?,
        ): Single<T> =
            Maybe.fromCallable<T> { performBlocking(db, isReadOnly, inTransaction, block) }.toSingle()

        @JvmStatic
        fun createCompletable(
            db: RoomDatabase,
            isReadOnly: Boolean,
            inTransaction: Boolean,
            block: (SQLiteConnection) -> Unit,
        ): Completable = Completable.fromAction { performBlocking(db, isReadOnly, inTransaction, block) }
    }
}
