/*
 * Shared extension helpers. They share RxJava streams and replay their latest value, filter nulls
 * out of streams and poll, convert between LatLngBounds and the app's Bounds type, apply window
 * insets, load assets and tint Lottie animations. The functions keep no state. flatMapInterval
 * builds its polling on flatMapDropping, and most of the others stand alone.
 */
package com.ixnonia.android.rider.util

import android.content.Context
import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ColorFilter
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.ixnonia.android.rider.data.Bounds
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.internal.operators.observable.ObservableRefCount
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.text.Charsets

/**
 * All subscribers share one upstream subscription. A late subscriber gets the most recent value,
 * and upstream is disposed once the last subscriber leaves.
 */
fun <T : Any> Flowable<T>.replayRefCount(): Flowable<T> = replay(1).refCount()

/**
 * Works like replayRefCount for Observable, but wraps the replay in RxJava's internal
 * ObservableRefCount operator directly.
 */
fun <T : Any> Observable<T>.observableReplayRefCount(): Observable<T> {
    val replay = replay(1)
    return ObservableRefCount(replay)
}

fun LatLngBounds.toBounds(): Bounds =
    Bounds(southwest.latitude, southwest.longitude, northeast.latitude, northeast.longitude)

/**
 * Returns null for a null or empty array; for example, ["a", "b"] becomes "a,b".
 */
fun Array<String>?.joinStrings(): String? =
    if (isNullOrEmpty()) {
        null
    } else {
        joinToString(separator = ",", prefix = "", postfix = "", transform = { it })
    }

/**
 * The insets are returned unconsumed, so child views still receive them.
 */
fun View.setInsetsListener(block: (Insets) -> Unit) {
    ViewCompat.setOnApplyWindowInsetsListener(this, OnApplyWindowInsetsListener { _, insets ->
        block(insets.getInsets(647))
        insets
    })
}

/**
 * Returns null when the asset cannot be opened; decodeStream can also return null when the data is
 * not a decodable image.
 */
fun Context.loadBitmapFromAssets(fileName: String): Bitmap? {
    return try {
        BitmapFactory.decodeStream(assets.open(fileName))
    } catch (_: IOException) {
        null
    }
}

/**
 * The "**" key path matches every layer, so the color filter tints the whole animation.
 */
fun LottieAnimationView.applyLottieColor(color: Int) {
    addValueCallback(
            KeyPath("**"),
            LottieProperty.COLOR_FILTER,
            LottieValueCallback<ColorFilter>(SimpleColorFilter(color))
    )
}

/**
 * Prints each lifecycle event to standard output, tagged with label.
 */
fun <T : Any> Observable<T>.logLifecycle(label: String) = this
    .doOnSubscribe { println(label + " onSubscribe") }
    .doOnNext { println("$label onNext($it)") }
    .doOnComplete { println("$label onComplete") }
    .doOnDispose { println("$label onDispose") }
    .doOnError { println("$label onError($it)") }

/**
 * Keeps only Optionals that hold a value and unwraps them, so the !! cannot fail.
 */
fun <T : Any> Observable<Optional<T>>.filterNonNullValues(): Observable<T> {
    return filter { it.valueOrNull() != null }.map { it.valueOrNull()!! }
}

/**
 * The cast to E is unchecked, and a missing fragment throws IllegalArgumentException.
 */
public fun <E : Fragment> AppCompatActivity.findFragmentById(id: Int): E =
    supportFragmentManager.findFragmentById(id) as E? ?: throw IllegalArgumentException("No fragment found for id: $id")

// Items arriving while the single inner stream is still running are dropped.
fun <T : Any, R : Any> Flowable<T>.flatMapDropping(func: (T) -> Observable<R>): Flowable<R> =
    onBackpressureDrop().flatMap({ func(it).toFlowable(BackpressureStrategy.DROP) }, 1)

/**
 * Caps the shown number at limit and adds a plus sign. With count 1500 and limit 999 the label is
 * "999+"; with count 5 it is "5". The digits follow the default locale's integer grouping.
 */
fun formatCountLabel(count: Int, limit: Int): String = buildString {
    append(java.text.NumberFormat.getIntegerInstance().format(if (count > limit) limit else count))
    if (count > limit) {
        append('+')
    }
}

/**
 * True only when all four coordinates are exactly 0.0, which is the value emptyLatLngBounds
 * builds.
 */
fun LatLngBounds.isEmptyBounds(): Boolean =
    southwest.latitude == 0.0 && southwest.longitude == 0.0 &&
        northeast.latitude == 0.0 && northeast.longitude == 0.0

fun LatLngBounds.isNotEmptyBounds(): Boolean = !isEmptyBounds()

fun emptyLatLngBounds(): LatLngBounds = LatLngBounds(LatLng(0.0, 0.0), LatLng(0.0, 0.0))

/**
 * The builder produces the smallest bounds that contain both corner points.
 */
fun toLatLngBounds(bounds: Bounds): LatLngBounds {
    val southwest = LatLng(bounds.southLat, bounds.westLng)
    val northeast = LatLng(bounds.northLat, bounds.eastLng)
    return LatLngBounds.builder().include(southwest).include(northeast).build()
}

/**
 * Wraps each result in Optional because RxJava streams cannot carry null, then drops empty
 * results.
 */
fun <T : Any, R : Any> Observable<T>.mapNonNull(func: (T) -> R?): Observable<R> =
    map { Optional(func(it)) }.filter { it.valueOrNull() != null }.map { it.valueOrNull()!! }

/**
 * Returns null both when no element matches and when the matching element is itself null.
 */
fun <E> List<E>.firstMatching(function: (E) -> Boolean): E? {
    for (element in this) {
        if (function(element)) {
            return element
        }
    }
    return null
}

/**
 * The callback sees the error first, then the stream switches to next instead of terminating.
 */
fun <T : Any> Observable<T>.resumeOnError(next: ObservableSource<T>, callback: (Throwable) -> Unit): Observable<T> =
    doOnError(callback).onErrorResumeNext { next }

// Resubscribes to this observable on every tick; ticks during an active subscription are skipped.
fun <T : Any> Observable<T>.flatMapInterval(
        initialDelay: Long,
        period: Long,
        timeUnit: TimeUnit,
        scheduler: Scheduler
): Observable<T> =
    Flowable.interval(initialDelay, period, timeUnit, scheduler).flatMapDropping { this }.toObservable()

/**
 * use closes the reader, and so the asset stream, even when reading throws; the text is decoded as
 * UTF-8.
 */
fun AssetManager.readAssetText(fileName: String): String =
    open(fileName).bufferedReader(Charsets.UTF_8).use { it.readText() }

/**
 * Unlike setInsetsListener, this returns CONSUMED, so child views receive no further insets.
 */
fun View.applyInsetsAsPadding() {
    ViewCompat.setOnApplyWindowInsetsListener(this, OnApplyWindowInsetsListener { _, windowInsets ->
        val insets = windowInsets.getInsets(647)
        setPadding(insets.left, insets.top, insets.right, insets.bottom)
        WindowInsetsCompat.CONSUMED
    })
}
