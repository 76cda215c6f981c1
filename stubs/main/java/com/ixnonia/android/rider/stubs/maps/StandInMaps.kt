// Stand-in for the Google Maps SDK's renderer: the maps module that play-services-maps loads from
// Google Play services (dynamite), which Robolectric cannot load. The SDK's public classes stay the
// real ones (SupportMapFragment, GoogleMap, Marker, Projection, CameraUpdateFactory,
// BitmapDescriptorFactory, ...); install() puts this file's creator where the SDK caches the
// module's ICreator, so MapsInitializer and every SupportMapFragment take their delegates from here:
// a plain map (StandInMap) that keeps what it is given, drawn as an empty view. The obfuscated
// names (zzcc.zzc, zzf, zzk, zzat) are those of play-services-maps 19.2.0, read with javap.
package com.ixnonia.android.rider.stubs.maps

import android.app.Activity
import android.graphics.Bitmap
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.view.LayoutInflater
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zzk
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.StreetViewPanoramaOptions
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IMapFragmentDelegate
import com.google.android.gms.maps.internal.IMapViewDelegate
import com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate
import com.google.android.gms.maps.internal.IStreetViewPanoramaViewDelegate
import com.google.android.gms.maps.internal.zzat
import com.google.android.gms.maps.internal.zzcc
import com.google.android.gms.maps.internal.zzf
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PinConfig

object StandInMaps {

    /**
     * Must run before the app's MapsInitializer.initialize. zzcc.zzc is the SDK's cached creator:
     * while it is set, the SDK neither checks for Play services nor loads the module.
     */
    fun install() {
        zzcc::class.java.getDeclaredField("zzc").apply { isAccessible = true }.set(null, Creator)
    }

    internal val mainThread get() = Handler(Looper.getMainLooper())

    /** The module's entry point (ICreator): hands out the delegates behind the SDK's classes. */
    private object Creator : zzf {
        override fun zzd(): Int = 1 // renderer: LEGACY (2 would be LATEST)
        override fun zze(): ICameraUpdateFactoryDelegate = CameraUpdates
        override fun zzf(activity: IObjectWrapper): IMapFragmentDelegate =
            fragmentDelegate(ObjectWrapper.unwrap(activity))
        override fun zzg(context: IObjectWrapper, options: GoogleMapOptions?): IMapViewDelegate =
            throw UnsupportedOperationException("MapView is not stood in; the app uses map fragments")
        override fun zzh(activity: IObjectWrapper): IStreetViewPanoramaFragmentDelegate =
            throw UnsupportedOperationException("Street View is not stood in")
        override fun zzi(context: IObjectWrapper, options: StreetViewPanoramaOptions?): IStreetViewPanoramaViewDelegate =
            throw UnsupportedOperationException("Street View is not stood in")
        override fun zzj(): zzk = BitmapDescriptors
        override fun zzk(context: IObjectWrapper, value: String?) {} // the next four only log
        override fun zzl(resources: IObjectWrapper, version: Int) {}
        override fun zzm(context: IObjectWrapper, renderer: Int) {}
        override fun zzn(context: IObjectWrapper) {}
        override fun asBinder(): IBinder? = null
    }

    /**
     * Behind SupportMapFragment: one map per fragment, shown as a [StandInMapView]. Like the real
     * one, getMapAsync answers on the main thread after the caller's turn. The fragment's
     * lifecycle calls need nothing here.
     */
    private fun fragmentDelegate(activity: Activity): IMapFragmentDelegate {
        val map = StandInMap(activity.resources.displayMetrics.density)
        return proxy(IMapFragmentDelegate::class.java) { method, args ->
            when (method.name) {
                "onCreateView" -> ObjectWrapper.wrap(
                    StandInMapView(ObjectWrapper.unwrap<LayoutInflater>(args[0] as IObjectWrapper).context, map)
                )
                "getMap" -> map.delegate
                "getMapAsync" -> mainThread.post { (args[0] as zzat).zzb(map.delegate) }.let { null }
                "isReady" -> true
                else -> null
            }
        }
    }

    /** What a CameraUpdate holds here: the step from the map's camera to the new one. */
    internal fun interface CameraMove {
        fun applyTo(map: StandInMap): CameraPosition
    }

    private fun move(move: CameraMove): IObjectWrapper = ObjectWrapper.wrap(move)

    private object CameraUpdates : ICameraUpdateFactoryDelegate {
        override fun newCameraPosition(position: CameraPosition) = move { position }
        override fun newLatLng(latLng: LatLng) = move { it.camera.with(target = latLng) }
        override fun newLatLngZoom(latLng: LatLng, zoom: Float) = move { it.camera.with(target = latLng, zoom = zoom) }
        override fun newLatLngBounds(bounds: LatLngBounds, padding: Int) = move { it.fit(bounds, null, null, padding) }
        override fun newLatLngBoundsWithSize(bounds: LatLngBounds, width: Int, height: Int, padding: Int) =
            move { it.fit(bounds, width, height, padding) }
        override fun scrollBy(x: Float, y: Float) = move { it.scrolledBy(x, y) }
        override fun zoomBy(amount: Float) = move { it.camera.with(zoom = it.camera.zoom + amount) }
        override fun zoomByWithFocus(amount: Float, x: Int, y: Int) = zoomBy(amount) // focus point ignored
        override fun zoomIn() = zoomBy(1f)
        override fun zoomOut() = zoomBy(-1f)
        override fun zoomTo(zoom: Float) = move { it.camera.with(zoom = zoom) }
        override fun asBinder(): IBinder? = null
    }

    /**
     * Behind BitmapDescriptorFactory (zzk): an icon is kept as what it was made from (the bitmap,
     * resource id, asset name, hue or pin), and "default" for the default marker.
     */
    private object BitmapDescriptors : zzk {
        override fun zzd(): IObjectWrapper = ObjectWrapper.wrap("default")
        override fun zze(hue: Float): IObjectWrapper = ObjectWrapper.wrap(hue)
        override fun zzf(name: String): IObjectWrapper = ObjectWrapper.wrap(name)
        override fun zzg(bitmap: Bitmap): IObjectWrapper = ObjectWrapper.wrap(bitmap)
        override fun zzh(name: String): IObjectWrapper = ObjectWrapper.wrap(name)
        override fun zzi(name: String): IObjectWrapper = ObjectWrapper.wrap(name)
        override fun zzj(pin: PinConfig): IObjectWrapper = ObjectWrapper.wrap(pin)
        override fun zzk(resId: Int): IObjectWrapper = ObjectWrapper.wrap(resId)
        override fun asBinder(): IBinder? = null
    }

    internal fun CameraPosition.with(
        target: LatLng = this.target,
        zoom: Float = this.zoom,
    ) = CameraPosition(target, zoom.coerceIn(StandInMap.MIN_ZOOM, StandInMap.MAX_ZOOM), tilt, bearing)
}
