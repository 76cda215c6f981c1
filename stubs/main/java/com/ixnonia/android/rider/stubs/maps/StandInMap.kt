// Stand-in for one Google map (see StandInMaps): the IGoogleMapDelegate behind the SDK's real
// GoogleMap. It keeps the camera, padding, markers, polylines, polygons and tile overlays it is
// given, answers projections with a plain Web-Mercator projection of its view, and fires the
// listeners the app sets: camera listeners after each camera change, and click listeners when the
// view is tapped or a test calls click(). Nothing is drawn. The obfuscated member names of the
// SDK's internal interfaces are those of play-services-maps 19.2.0, read with javap.
package com.ixnonia.android.rider.stubs.maps

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.os.IBinder
import android.os.IInterface
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zzaj
import com.google.android.gms.internal.maps.zzao
import com.google.android.gms.internal.maps.zzar
import com.google.android.gms.internal.maps.zzaw
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.IProjectionDelegate
import com.google.android.gms.maps.internal.IUiSettingsDelegate
import com.google.android.gms.maps.internal.zzan
import com.google.android.gms.maps.internal.zzap
import com.google.android.gms.maps.internal.zzat
import com.google.android.gms.maps.internal.zzav
import com.google.android.gms.maps.internal.zzd
import com.google.android.gms.maps.internal.zzn
import com.google.android.gms.maps.internal.zzp
import com.google.android.gms.maps.internal.zzt
import com.google.android.gms.maps.internal.zzv
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.gms.maps.model.VisibleRegion
import com.ixnonia.android.rider.stubs.maps.StandInMaps.with
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.hypot
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * Routes the SDK's calls through reflection proxies. The map delegate's calls reach call(), each
 * overlay's calls reach its Overlay with names looked up in Kind, and UiSettings calls reach
 * property(), so whatever is set is stored under its member name and read back by the getters.
 * Camera updates unwrap a CameraMove, apply it to the current camera and post the listener calls
 * to the main thread. Projection, fit() and scrolledBy() share the Mercator helpers at the end,
 * and StandInMapView feeds touches into click() and moveByUser().
 */
class StandInMap internal constructor(private val density: Float) {

    companion object {
        const val MIN_ZOOM = 2f
        const val MAX_ZOOM = 21f
        private const val TILE_DP = 256.0
        private const val MARKER_TOUCH_RADIUS_DP = 24f

        /** The stand-in map shown somewhere in [root], such as a map fragment's view. */
        fun of(root: View): StandInMap? = when (root) {
            is StandInMapView -> root.map
            is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { of(root.getChildAt(it)) }
            else -> null
        }
    }

    val delegate: IGoogleMapDelegate = proxy(IGoogleMapDelegate::class.java) { method, args -> call(method, args) }

    var camera = CameraPosition(LatLng(0.0, 0.0), MIN_ZOOM, 0f, 0f)
        private set

    /** left, top, right, bottom, as set by GoogleMap.setPadding. */
    var padding = intArrayOf(0, 0, 0, 0)
        private set

    internal var view: View? = null

    private val kept = mutableListOf<Overlay>()
    private val listeners = mutableMapOf<String, Any?>()
    private val flags = mutableMapOf<String, Any?>()
    private val uiFlags = mutableMapOf<String, Any?>()
    private var nextId = 0

    val markers: List<Marker> get() = kept(Kind.MARKER).map { Marker(it.delegate as zzaj) }
    val polylines: List<Polyline> get() = kept(Kind.POLYLINE).map { Polyline(it.delegate as zzar) }
    val polygons: List<Polygon> get() = kept(Kind.POLYGON).map { Polygon(it.delegate as zzao) }
    val tileOverlays: List<TileOverlay> get() = kept(Kind.TILE_OVERLAY).map { TileOverlay(it.delegate as zzaw) }

    private fun kept(kind: Kind) = kept.filter { it.kind == kind }

    /**
     * A tap at [latLng], as the view reports one: the nearest visible marker within reach of the
     * tap gets the marker click listener, otherwise the map click listener gets [latLng].
     */
    fun click(latLng: LatLng) {
        val projection = Projection()
        val point = projection.toScreen(latLng)
        // A marker is hit within a fixed 24 dp radius of its position, whatever its icon, anchor
        // or size, whereas the SDK tests the tap against the marker's drawn icon.
        val reach = MARKER_TOUCH_RADIUS_DP * density
        val marker = kept(Kind.MARKER)
            .filter { it.values["visible"] != false }
            .map { it to projection.toScreen(it.values["position"] as LatLng) }
            .filter { (_, at) -> hypot((at.x - point.x).toFloat(), (at.y - point.y).toFloat()) <= reach }
            .minByOrNull { (_, at) -> hypot((at.x - point.x).toFloat(), (at.y - point.y).toFloat()) }
            ?.first
        if (marker != null) {
            (listeners["setOnMarkerClickListener"] as zzav?)?.zzb(marker.delegate as zzaj)
        } else {
            (listeners["setOnMapClickListener"] as zzan?)?.zzb(latLng)
        }
    }

    /** A user's drag or pinch that ends at [position]: the camera listeners get REASON_GESTURE. */
    fun moveByUser(position: CameraPosition) = changeCamera(position, GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE, null)

    internal fun scrollGesturesEnabled() = uiFlags["ScrollGesturesEnabled"] != false

    internal fun fromScreen(x: Float, y: Float) = Projection().fromScreen(x.toDouble(), y.toDouble())

    internal fun fit(bounds: LatLngBounds, width: Int?, height: Int?, edge: Int): CameraPosition {
        val availableWidth = (width ?: viewWidth()) - 2 * edge
        val availableHeight = (height ?: viewHeight()) - 2 * edge
        val west = worldX(bounds.southwest.longitude)
        var east = worldX(bounds.northeast.longitude)
        if (east < west) east += 1.0
        val north = worldY(bounds.northeast.latitude)
        val south = worldY(bounds.southwest.latitude)
        val target = LatLng(latitudeOf((north + south) / 2), longitudeOf((west + east) / 2))
        val tile = TILE_DP * density
        val zoom = when {
            // With no usable size yet, such as a view not laid out, this keeps the zoom and only
            // recentres, where the SDK throws for newLatLngBounds(bounds, padding) while the map's
            // size is 0.
            availableWidth <= 0 || availableHeight <= 0 -> camera.zoom
            east - west == 0.0 && south - north == 0.0 -> MAX_ZOOM
            else -> min(
                log2(availableWidth / ((east - west) * tile)),
                log2(availableHeight / ((south - north) * tile)),
            ).toFloat()
        }
        return camera.with(target = target, zoom = zoom)
    }

    internal fun scrolledBy(x: Float, y: Float): CameraPosition {
        val projection = Projection()
        return camera.with(target = projection.fromScreen(projection.centerX + x, projection.centerY + y))
    }

    private fun viewWidth() = (view?.width ?: 0) - padding[0] - padding[2]
    private fun viewHeight() = (view?.height ?: 0) - padding[1] - padding[3]

    /**
     * Sets the camera at once and, like the SDK, tells the listeners on the main thread
     * afterwards: move started, move, change, the animation's onFinish, then idle.
     */
    private fun changeCamera(position: CameraPosition, reason: Int, callback: zzd?) {
        camera = position.with()
        StandInMaps.mainThread.post {
            (listeners["setOnCameraMoveStartedListener"] as zzv?)?.zzb(reason)
            (listeners["setOnCameraMoveListener"] as zzt?)?.zzb()
            (listeners["setOnCameraChangeListener"] as zzn?)?.zzb(camera)
            callback?.zzc()
            (listeners["setOnCameraIdleListener"] as zzp?)?.zzb()
        }
    }

    private fun update(wrapper: IObjectWrapper, callback: Any?) = changeCamera(
        ObjectWrapper.unwrap<StandInMaps.CameraMove>(wrapper).applyTo(this),
        GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION,
        callback as zzd?,
    )

    private fun add(kind: Kind, options: Any): IInterface = Overlay(kind, options).also { kept += it }.delegate

    /**
     * Unlike the SDK, the map-loaded callback is posted straight away because nothing is rendered,
     * and setMapStyle answers true without parsing the style.
     */
    private fun call(method: Method, args: Array<out Any?>): Any? = when (method.name) {
        "getCameraPosition" -> camera
        "getProjection" -> Projection()
        "getUiSettings" -> uiSettings
        "getMaxZoomLevel" -> MAX_ZOOM
        "getMinZoomLevel" -> MIN_ZOOM
        "getMapType" -> flags["MapType"] ?: GoogleMap.MAP_TYPE_NORMAL
        "moveCamera", "animateCamera" -> update(args[0] as IObjectWrapper, null)
        "animateCameraWithCallback" -> update(args[0] as IObjectWrapper, args[1])
        "animateCameraWithDurationAndCallback" -> update(args[0] as IObjectWrapper, args[2])
        "setPadding" -> { padding = IntArray(4) { args[it] as Int }; null }
        "addMarker" -> add(Kind.MARKER, args[0]!!)
        "addPolyline" -> add(Kind.POLYLINE, args[0]!!)
        "addPolygon" -> add(Kind.POLYGON, args[0]!!)
        "addTileOverlay" -> add(Kind.TILE_OVERLAY, args[0]!!)
        "clear" -> { kept.clear(); null }
        "getMapAsync" -> { StandInMaps.mainThread.post { (args[0] as zzat).zzb(delegate) }; null }
        "setOnMapLoadedCallback" -> { StandInMaps.mainThread.post { (args[0] as zzap?)?.zzb() }; null }
        "setMapStyle", "setIndoorEnabled" -> { flags[method.name.removePrefix("set")] = args[0]; true }
        "useViewLifecycleWhenInFragment" -> false
        else -> when {
            // Every other listener and the info window adapter are only stored: nothing here calls
            // them, so long clicks, marker drags and clicks on polylines, polygons or info windows
            // never reach the app.
            method.name.startsWith("setOn") || method.name == "setInfoWindowAdapter" ->
                { listeners[method.name] = args[0]; null }
            else -> property(flags, method, args, false)
        }
    }

    private val uiSettings: IUiSettingsDelegate = proxy(IUiSettingsDelegate::class.java) { method, args ->
        if (method.name == "setAllGesturesEnabled") {
            listOf("Scroll", "Zoom", "Tilt", "Rotate").forEach { uiFlags["${it}GesturesEnabled"] = args[0] }
            null
        } else {
            property(uiFlags, method, args, true)
        }
    }

    /** Plain setX(value) / isX() / getX() access to [values]; other calls answer a default. */
    private fun property(values: MutableMap<String, Any?>, method: Method, args: Array<out Any?>, unset: Boolean): Any? {
        val name = method.name
        return when {
            name.startsWith("set") && args.size == 1 -> { values[name.removePrefix("set")] = args[0]; null }
            name.startsWith("is") && args.isEmpty() -> values[name.removePrefix("is")] ?: unset
            name.startsWith("get") && args.isEmpty() -> values[name.removePrefix("get")] ?: default(method)
            else -> default(method)
        }
    }

    /**
     * A snapshot, like the SDK's: Web Mercator around the camera target, which sits at the centre
     * of the view less its padding. Bearing and tilt are not applied.
     */
    private inner class Projection : IProjectionDelegate {
        private val target = camera.target
        private val worldSize = TILE_DP * density * Math.pow(2.0, camera.zoom.toDouble())
        private val width = view?.width ?: 0
        private val height = view?.height ?: 0
        val centerX = (padding[0] + width - padding[2]) / 2.0
        val centerY = (padding[1] + height - padding[3]) / 2.0

        fun toScreen(latLng: LatLng) = Point(
            ((worldX(latLng.longitude) - worldX(target.longitude)) * worldSize + centerX).roundToInt(),
            ((worldY(latLng.latitude) - worldY(target.latitude)) * worldSize + centerY).roundToInt(),
        )

        fun fromScreen(x: Double, y: Double) = LatLng(
            latitudeOf(worldY(target.latitude) + (y - centerY) / worldSize),
            longitudeOf(worldX(target.longitude) + (x - centerX) / worldSize),
        )

        override fun toScreenLocation(latLng: LatLng): IObjectWrapper = ObjectWrapper.wrap(toScreen(latLng))
        override fun toScreenLocationWithAltitude(latLng: LatLng, altitude: Float) = toScreenLocation(latLng)
        override fun fromScreenLocation(point: IObjectWrapper): LatLng =
            ObjectWrapper.unwrap<Point>(point).let { fromScreen(it.x.toDouble(), it.y.toDouble()) }
        override fun getVisibleRegion(): VisibleRegion {
            val nearLeft = fromScreen(0.0, height.toDouble())
            val nearRight = fromScreen(width.toDouble(), height.toDouble())
            val farLeft = fromScreen(0.0, 0.0)
            val farRight = fromScreen(width.toDouble(), 0.0)
            val bounds = LatLngBounds.builder().include(nearLeft).include(nearRight).include(farLeft).include(farRight).build()
            return VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds)
        }
        override fun asBinder(): IBinder? = null
    }

    /** Which internal interface stands behind each overlay class, and what its members do. */
    private enum class Kind(val type: Class<out IInterface>, val members: Map<String, String>) {
        MARKER(zzaj::class.java, mapOf(
            "zzd" to "alpha", "zze" to "rotation", "zzf" to "zIndex", "zzg" to "hashCode", "zzi" to "tag",
            "zzj" to "position", "zzk" to "id", "zzl" to "snippet", "zzm" to "title", "zzn" to "hideInfoWindow",
            "zzo" to "remove", "zzp" to "alpha", "zzq" to "anchor", "zzr" to "draggable", "zzs" to "flat",
            "zzt" to "icon", "zzv" to "infoWindowAnchor", "zzw" to "position", "zzx" to "rotation",
            "zzy" to "snippet", "zzz" to "tag", "zzA" to "title", "zzB" to "visible", "zzC" to "zIndex",
            "zzD" to "showInfoWindow", "zzE" to "equals", "zzF" to "draggable", "zzG" to "flat",
            "zzH" to "infoWindowShown", "zzI" to "visible",
        )),
        POLYLINE(zzar::class.java, mapOf(
            "zzd" to "width", "zze" to "zIndex", "zzf" to "color", "zzg" to "jointType", "zzh" to "hashCode",
            "zzi" to "tag", "zzj" to "endCap", "zzk" to "startCap", "zzl" to "id", "zzm" to "pattern",
            "zzn" to "points", "zzo" to "spans", "zzp" to "remove", "zzq" to "clickable", "zzr" to "color",
            "zzs" to "endCap", "zzt" to "geodesic", "zzu" to "jointType", "zzv" to "pattern", "zzw" to "points",
            "zzx" to "spans", "zzy" to "startCap", "zzz" to "tag", "zzA" to "visible", "zzB" to "width",
            "zzC" to "zIndex", "zzD" to "equals", "zzE" to "clickable", "zzF" to "geodesic", "zzG" to "visible",
        )),
        POLYGON(zzao::class.java, mapOf(
            "zzd" to "strokeWidth", "zze" to "zIndex", "zzf" to "fillColor", "zzg" to "strokeColor",
            "zzh" to "strokeJointType", "zzi" to "hashCode", "zzj" to "tag", "zzk" to "id", "zzl" to "holes",
            "zzm" to "points", "zzn" to "strokePattern", "zzo" to "remove", "zzp" to "clickable",
            "zzq" to "fillColor", "zzr" to "geodesic", "zzs" to "holes", "zzt" to "points", "zzu" to "strokeColor",
            "zzv" to "strokeJointType", "zzw" to "strokePattern", "zzx" to "strokeWidth", "zzy" to "tag",
            "zzz" to "visible", "zzA" to "zIndex", "zzB" to "equals", "zzC" to "clickable", "zzD" to "geodesic",
            "zzE" to "visible",
        )),
        TILE_OVERLAY(zzaw::class.java, mapOf(
            "zzd" to "transparency", "zze" to "zIndex", "zzf" to "hashCode", "zzg" to "id",
            "zzh" to "clearTileCache", "zzi" to "remove", "zzj" to "fadeIn", "zzk" to "transparency",
            "zzl" to "visible", "zzm" to "zIndex", "zzn" to "equals", "zzo" to "fadeIn", "zzp" to "visible",
        )),
    }

    /**
     * One kept marker, polyline, polygon or tile overlay: its properties start as its options' and
     * follow the setters; remove() takes it off the map.
     */
    private inner class Overlay(val kind: Kind, options: Any) {
        val values = mutableMapOf<String, Any?>()
        private val id = "${kind.name.lowercase()}${nextId++}"
        val delegate: IInterface = proxy(kind.type) { method, args -> call(method, args) }

        init {
            options.javaClass.methods
                .filter { it.parameterCount == 0 && it.declaringClass == options.javaClass }
                .filter { it.name.startsWith("get") || it.name.startsWith("is") }
                .forEach {
                    val value = it.invoke(options)
                    values[it.name.removePrefix("get").removePrefix("is").replaceFirstChar(Char::lowercase)] =
                        if (value is BitmapDescriptor) value.zza() else value
                }
        }

        private fun call(method: Method, args: Array<out Any?>): Any? = when (val member = kind.members[method.name]) {
            null, "clearTileCache" -> default(method)
            "remove" -> { kept.remove(this); null }
            "id" -> id
            "hashCode" -> System.identityHashCode(this)
            "equals" -> args[0] === delegate
            "showInfoWindow", "hideInfoWindow" -> { values["infoWindowShown"] = member == "showInfoWindow"; null }
            else -> when (args.size) {
                0 -> values[member] ?: default(method)
                1 -> { values[member] = args[0]; null }
                else -> { values[member] = args.toList(); null }
            }
        }
    }
}

/**
 * The map's view: a plain surface that turns a tap into StandInMap.click and a one-finger drag
 * into a camera move by the user (when scroll gestures are on).
 */
internal class StandInMapView(context: Context, val map: StandInMap) : View(context) {
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    private var lastY = 0f
    private var dragging = false

    init {
        setBackgroundColor(Color.rgb(0xE8, 0xE4, 0xD8))
        map.view = this
    }

    /**
     * Only the first pointer is followed, so a pinch pans like a one-finger drag instead of
     * zooming, a double tap gives two clicks rather than a zoom, and a fling stops dead; the zoom,
     * tilt and rotate gesture flags are never read.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x; downY = event.y; lastX = event.x; lastY = event.y; dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (hypot(event.x - downX, event.y - downY) > touchSlop) dragging = true
                if (dragging && map.scrollGesturesEnabled()) {
                    // Each move event is a whole camera change here, so the listeners get move
                    // started and idle once per event, not once per drag as with the SDK.
                    map.moveByUser(map.scrolledBy(lastX - event.x, lastY - event.y))
                }
                lastX = event.x; lastY = event.y
            }
            // A press of any length counts as a tap, so a long press reaches the map click
            // listener and the long-click listener is never called.
            MotionEvent.ACTION_UP -> if (!dragging) map.click(map.fromScreen(event.x, event.y))
        }
        return true
    }
}

private fun worldX(longitude: Double) = (longitude + 180.0) / 360.0

private fun worldY(latitude: Double): Double {
    val s = sin(Math.toRadians(latitude)).coerceIn(-0.9999, 0.9999)
    return 0.5 - ln((1 + s) / (1 - s)) / (4 * PI)
}

private fun longitudeOf(x: Double) = x * 360.0 - 180.0

private fun latitudeOf(y: Double) = Math.toDegrees(2 * atan(exp((0.5 - y) * 2 * PI)) - PI / 2)

// ObjectWrapper.wrap(null), which Kotlin won't call directly (its parameter is marked non-null).
private val emptyWrapper = ObjectWrapper::class.java.getMethod("wrap", Any::class.java).invoke(null, null) as IObjectWrapper

private fun default(method: Method): Any? = when (method.returnType) {
    java.lang.Boolean.TYPE -> false
    java.lang.Integer.TYPE -> 0
    java.lang.Float.TYPE -> 0f
    IObjectWrapper::class.java -> emptyWrapper
    List::class.java -> emptyList<Any>()
    else -> null
}

@Suppress("UNCHECKED_CAST")
internal fun <T> proxy(type: Class<T>, call: (Method, Array<out Any?>) -> Any?): T =
    Proxy.newProxyInstance(type.classLoader, arrayOf(type), InvocationHandler { self, method, args ->
        when (method.name) {
            "asBinder" -> null
            "toString" -> "stand-in ${type.simpleName}"
            "hashCode" -> System.identityHashCode(self)
            "equals" -> self === args!![0]
            else -> call(method, args ?: emptyArray())
        }
    }) as T
