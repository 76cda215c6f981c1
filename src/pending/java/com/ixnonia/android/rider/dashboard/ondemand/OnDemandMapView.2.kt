package com.ixnonia.android.rider.dashboard.ondemand

// Waits for overlays.MapOverlay (the GeoJSON overlay of a region on a GoogleMap; the maps stand-in
// issue names it but has not brought it in). These are OnDemandMapView's lines that draw the
// selected service's region: the import, the dimmingOverlays field, the serviceState binding (in
// bindViewModel, after the ErrorVisibilityMapper binding), the clearMapOverlays() call (first line
// of clearMarkers), and the three overlay functions.
import overlays.MapOverlay

class OnDemandMapView {
    /**
     * The overlays currently on the map. The whole list is replaced on each update, so old entries
     * must be cleared before the reference is overwritten.
     */
    private var dimmingOverlays: List<MapOverlay> = listOf()

    fun bindViewModel(viewModel: Observable<OnDemandViewModel2>): Disposable = CompositeDisposable().apply {
        viewModel.replay().refCount()
            .run {
                // Only non-null states reach setMapOverlays, so a null serviceState leaves the
                // current overlays in place.
                mapNonNull { it.serviceState }
                    .distinctUntilChanged()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { state -> setMapOverlays(state) }
                    .addTo(this@apply)

            }
    }

    fun clearMarkers() {
        clearMapOverlays()
    }

    private fun clearMapOverlays() {
        dimmingOverlays.forEach { it.clear() }
        dimmingOverlays = listOf()
    }

    private fun setMapOverlays(state: OnDemandServiceState) {
        when (state) {
            is OnDemandServiceState.OnDemandService -> setOnDemandServiceOverlays(state)
            is OnDemandServiceState.NoService -> clearMapOverlays()
        }
    }

    /**
     * Does nothing before the map is ready. The new overlays are built first, and only then are
     * the old ones cleared and the new ones drawn.
     */
    private fun setOnDemandServiceOverlays(state: OnDemandServiceState.OnDemandService) {
        googleMap?.also { googleMap ->
            with(state.regionBoundsAndColor) {
                val dimmingRegions = regionsAndBounds.dimmingRegions
                val strokeRegion = regionsAndBounds.strokeRegion

                // Every dimming region gets a fill of dimmingColor and no outline.
                var overlays: List<MapOverlay> = dimmingRegions.map { region ->
                    MapOverlay(googleMap, region, null).apply {
                        renderer.dimming.apply {
                            setFillColor(dimmingColor)
                            updateDimming()
                        }
                    }
                }
                // The stroke region is outlined twice. The first overlay uses the primary shade of
                // the colour group at strokeWidthPrimary, and the second uses the region colour at
                // strokeWidthSecondary. They are drawn in list order.
                strokeRegion?.also { region ->
                    val color = regionColor
                    overlays += MapOverlay(googleMap, region, null).apply {
                        renderer.outline.apply {
                            setStrokeColor(colorUtils.getColorGroup(color).primary)
                            setStrokeWidth(strokeWidthPrimary)
                        }
                    }
                    overlays += MapOverlay(googleMap, region, null).apply {
                        renderer.outline.apply {
                            setStrokeColor(color)
                            setStrokeWidth(strokeWidthSecondary)
                        }
                    }
                }
                // Old overlays are cleared right before the new ones are drawn, so the map is
                // never left without overlays while the new ones are built.
                dimmingOverlays.forEach { it.clear() }
                overlays.forEach { it.draw() }
                dimmingOverlays = overlays
            }
        }
    }

}
