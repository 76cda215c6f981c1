/*
 * Holds the state of a trip being followed: the current TripPlan, the PlanStep list built from it,
 * the active-step bookkeeping and the walking bearing. setTripPlan has to run first. It stores the
 * plan, converts it to steps, schedules alight alerts, marks the active step, saves the plan on
 * the injected scheduler and emits the list. Location fixes then go through findStepIndexNear,
 * findNearestPointIndex, computeRouteDistance and updateStepProgress, which change the shared
 * steps in place and emit them again. Several getters dereference tripPlan directly, so calling
 * them before setTripPlan or after reset throws NullPointerException.
 */
package com.ixnonia.android.rider.tripplanner.intrip;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.maps.android.SphericalUtil;
import com.ixnonia.android.rider.R;
import com.ixnonia.android.rider.api.ixnonia.response.Mode;
import com.ixnonia.android.rider.api.ixnonia.response.TripPlan;
import com.ixnonia.android.rider.base.BaseModel;
import com.ixnonia.android.rider.data.GooglePlace;
import com.ixnonia.android.rider.data.converter.TripPlanConverter;
import com.ixnonia.android.rider.db.TripPlannerDatabase;
import com.ixnonia.android.rider.sensors.SensorSource;
import com.ixnonia.android.rider.sources.CurrentLocationSource;
import com.ixnonia.android.rider.util.AlightAlertManager;
import com.ixnonia.android.rider.util.ColorResolver;
import com.ixnonia.android.rider.util.MarkerOptionsBuilder;

import app.di.FeatureScope;
import app.di.DefaultQualifier;
import location.UserLocation;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate;
import io.reactivex.rxjava3.internal.operators.single.SingleCreate;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@FeatureScope
public class InTripModel extends BaseModel {

    /**
     * isAccurateFix accepts a fix when its reported accuracy is at most this value; for example,
     * 15 passes and 25 fails.
     */
    private static final float ACCURATE_FIX_METERS = 20f;
    /**
     * getZoomForSpeed returns 4 only above this speed; for example, 20 m/s gives 4, while exactly
     * 16 gives 1.
     */
    private static final float ZOOM_SPEED_THRESHOLD = 16f;
    /**
     * Compared with remaining route distance divided by step distance. With a 1000 m leg, 450 m
     * left gives 0.45, so the distance becomes the title; 950 m left gives 0.95, so the
     * instruction stays the title.
     */
    private static final float LEG_PROGRESS_THRESHOLD = 0.9f;
    /**
     * FADE_START and FADE_END bound the band where computeFadeFactor returns zero; FADE_START is
     * also the divisor that scales the result.
     */
    private static final float FADE_START = 0.2f;
    private static final float FADE_END = 0.8f;

    /**
     * Degrees from Location.bearingTo (east of true north, -180 to 180), overwritten by each
     * updateBearing call and read through getBearing.
     */
    private float bearing;
    private boolean navigating;
    /**
     * The same list instance is emitted every time, so subscribers hold a live list that later
     * in-place edits and reset's clear also change.
     */
    private ArrayList<PlanStep> steps = new ArrayList<>();
    /**
     * A PublishSubject does not replay, so a subscriber attached after setTripPlan sees nothing
     * until the next updateStepProgress emission.
     */
    private PublishSubject<List<PlanStep>> stepsSubject = PublishSubject.create();
    private TripPlan tripPlan;

    /**
     * A weak reference does not keep the Context reachable; once it is collected, createStepMarker
     * returns null.
     */
    private WeakReference<Context> contextRef;
    private TripPlannerDatabase tripPlanDatabase;
    private CurrentLocationSource locationSource;
    private TripPlanConverter tripPlanConverter;
    private TripInstructionFormatter formatter;
    private SensorSource sensorSource;
    private Scheduler scheduler;

    private int primaryColor;

    private LegStyle defaultStyle;
    private LegStyle transferStyle;
    /**
     * Set by setTripPlan and setPreviousActiveStep, and zeroed by reset. isOnActiveStep compares
     * it with the plan's active position, so it lags behind setActiveStep until the caller syncs
     * it.
     */
    private int previousActiveStep;
    private AlightAlertManager alightAlertManager;

    @Inject
    public InTripModel(@DefaultQualifier Context context, ColorResolver colorResolver,
                       TripPlannerDatabase tripPlanDatabase, TripPlanConverter tripPlanConverter,
                       TripInstructionFormatter formatter, SensorSource sensorSource,
                       CurrentLocationSource locationSource,
                       Scheduler scheduler,
                       LegStyle.LegStyleFactory styleFactory, AlightAlertManager alightAlertManager) {
        contextRef = new WeakReference<>(context);
        this.tripPlanDatabase = tripPlanDatabase;
        this.tripPlanConverter = tripPlanConverter;
        this.formatter = formatter;
        this.sensorSource = sensorSource;
        this.locationSource = locationSource;
        this.scheduler = scheduler;
        this.alightAlertManager = alightAlertManager;

        // Resolved once here and reused for every marker createStepMarker builds.
        primaryColor = colorResolver.getColor(R.color.r3_os_background_primary);
        // getStepRenderer picks transferStyle for steps whose transferFlag is 1 and defaultStyle
        // for all others, including out-of-range indexes.
        defaultStyle = styleFactory.createStyle(0);
        transferStyle = styleFactory.createStyle(1);
    }

    private void clearStoredTrip(SingleEmitter<?> emitter) throws Throwable {
        tripPlanDatabase.clearTripPlan();
    }

    /**
     * Fire-and-forget: subscribing with no handlers runs the database call on scheduler and
     * returns at once; with no onError, a thrown error goes to RxJavaPlugins.
     */
    private void clearStoredTripInBackground() {
        new SingleCreate<>(this::clearStoredTrip)
                .subscribeOn(scheduler)
                .subscribe();
    }

    /**
     * Called from setTripPlan, so the plan is persisted off the calling thread with the same
     * no-handler subscription as the clear.
     */
    private void saveTripInBackground(GooglePlace departure, GooglePlace arrival, TripPlan tripPlan) {
        new SingleCreate<>(emitter -> saveTripPlan(tripPlan, departure, arrival, emitter))
                .subscribeOn(scheduler)
                .subscribe();
    }

    private void saveTripPlan(TripPlan tripPlan, GooglePlace departure, GooglePlace arrival, SingleEmitter<?> emitter) throws Throwable {
        tripPlanDatabase.saveTripPlan(tripPlan, departure, arrival);
    }

    /**
     * The two Location objects exist only to call bearingTo; the provider string is just a label
     * they require.
     */
    private void updateBearing(double lat, double lon, double to_lat, double to_lon) {
        final Location from = new Location("inTripModel");
        final Location to = new Location("inTripModel");

        from.setLatitude(lat);
        from.setLongitude(lon);
        to.setLatitude(to_lat);
        to.setLongitude(to_lon);

        bearing = from.bearingTo(to);
    }

    public Observable<List<PlanStep>> getStepsStream() {
        return stepsSubject;
    }

    /**
     * Does nothing when the position is already active. Otherwise it moves the active flag and
     * persists the position, but does not emit the list and does not touch previousActiveStep.
     */
    public void setActiveStep(int position) {
        if (tripPlan.getActiveStepPosition() == position) {
            return;
        }
        tripPlan.setActiveStepPosition(position);
        highlightStep(position);
        saveActiveStepInBackground();
    }

    private void saveActiveStep(ObservableEmitter<?> emitter) throws Throwable {
        tripPlanDatabase.updateStepPosition(tripPlan);
    }

    /**
     * Same fire-and-forget pattern as the other background writes, but built on ObservableCreate.
     */
    private void saveActiveStepInBackground() {
        new ObservableCreate<>(this::saveActiveStep).subscribeOn(scheduler).subscribe();
    }

    /**
     * Points the bearing at the last step's position; with an empty list getStep returns null and
     * step.position throws.
     */
    public void updateBearingToEnd(UserLocation point) {
        final PlanStep step = getStep(getSteps().size() - 1);
        updateBearing(point.getLatitude(), point.getLongitude(), step.position.latitude, step.position.longitude);
    }

    public void setPreviousActiveStep(int activeStep) {
        previousActiveStep = activeStep;
    }

    public void setNavigating(boolean navigating) {
        this.navigating = navigating;
    }

    /**
     * Leaves exactly one step active when the position is in range; an out-of-range position
     * clears every flag. Subscribers are not notified.
     */
    public void highlightStep(int stepPosition) {
        for (int i = 0; i < steps.size(); i++) {
            steps.get(i).active = (i == stepPosition);
        }
    }

    public void setTripPlan(GooglePlace departure, GooglePlace arrival, TripPlan tripPlan) {
        this.tripPlan = tripPlan;
        // Synced before anything else, so isOnActiveStep is true right after a new plan is set.
        previousActiveStep = tripPlan.getActiveStepPosition();
        saveTripInBackground(departure, arrival, tripPlan);
        if (steps != null) {
            // The list is emptied and refilled rather than replaced, so references obtained from
            // getSteps or the stream stay valid.
            steps.clear();
        }
        steps.addAll(tripPlanConverter.convert(tripPlan, arrival));

        // For each converted step, an alert is scheduled when alightInfo is present, and the step
        // at the plan's stored position is flagged active.
        for (int i = 0; i < steps.size(); i++) {
            PlanStep step = steps.get(i);
            if (step.alightInfo != null) {
                alightAlertManager.scheduleAlightAlert(step.alightInfo);
            }
            if (i == tripPlan.getActiveStepPosition()) {
                step.active = true;
            }
        }

        stepsSubject.onNext(this.steps);
    }

    public boolean isWaitStep(final int position) {
        return position == 4;
    }

    /**
     * True only while navigating, with previousActiveStep in sync and the active step's leg mode
     * WALKING.
     */
    public boolean isOnWalkingStep() {
        return navigating && isOnActiveStep()
                && getStep(tripPlan.getActiveStepPosition()).legInfo.mode == Mode.WALKING;
    }

    /**
     * Example with 5 steps and active step 2 in sync: a walking step gives true, a transit step
     * with an instruction gives false, and step 4 always gives false because it is last. legInfo
     * is read only after isOnActiveStep passes.
     */
    public boolean canAdvanceStep() {
        final PlanStep activeStep = getStep(getActiveStepPosition());
        return isOnActiveStep() && (activeStep.legInfo.mode != Mode.TRANSIT
                || TextUtils.isEmpty(activeStep.instruction))
                && getActiveStepPosition() != steps.size() - 1;
    }

    public void startSensors() {
        sensorSource.startListening();
    }

    public void stopSensors() {
        sensorSource.stopListening();
    }

    /**
     * Compute distance from a position on this leg's route to the specified endPoint.
     * Uses a memoized array of distances to cache distances between waypoints.
     */
    public DistanceResult computeRouteDistance(UserLocation position, int index,
                                               int nearestPointIndex) {
        // pointDistances[i] caches the length of the segment from point i-1 to point i. It is
        // allocated lazily at the polyline's size, and slot 0 is never written.
        final PlanStep step = steps.get(index);
        if (step.pointDistances == null) {
            step.pointDistances = new float[step.polylinePoints.size()];
        }
        final DistanceResult result = new DistanceResult();
        final LatLng nearestPoint = step.polylinePoints.get(nearestPointIndex);
        final float[] computed = new float[2];

        // computed[1] receives the initial bearing from the user to the nearest point, which is
        // returned alongside the distance.
        Location.distanceBetween(position.getLatitude(), position.getLongitude(), nearestPoint.latitude,
                nearestPoint.longitude, computed);

        float distance = computed[0];
        result.bearing = computed[1];

        LatLng from = nearestPoint;
        // Sums segment lengths from the nearest point to the end. For points A, B, C and
        // nearestPointIndex 1, distance is user-to-B plus B-to-C, and B-to-C is stored in
        // pointDistances[2].
        for (int i = nearestPointIndex + 1; i < step.polylinePoints.size(); i++) {
            // A cached zero counts as not cached, so zero-length segments are measured again on
            // each call.
            if (step.pointDistances[i] > 0) {
                distance += step.pointDistances[i];
                from = step.polylinePoints.get(i);
                continue;
            }
            final LatLng to = step.polylinePoints.get(i);
            Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude,
                    computed);
            steps.get(index).pointDistances[i] = computed[0];
            distance += computed[0];
            from = to;
        }

        result.distance = distance;
        return result;
    }

    /**
     * Update a PlanStep's progress as well as this model's bearing for walking directions
     */
    public void updateStepProgress(UserLocation location, int index) {
        final PlanStep step = getStep(index);

        // The final step only gets its bearing updated; no title or subtitle is set and nothing is
        // emitted.
        if (index == getSteps().size() - 1) {
            updateBearingToEnd(location);
            return;
        }

        // Non-walking steps and steps without an instruction are skipped entirely, so their titles
        // keep their previous values.
        if (step == null || !step.legInfo.mode.equals(Mode.WALKING) || step.instruction == null) {
            return;
        }

        // findNearestPointIndex returns the end of the closest segment, so the remaining distance
        // is measured from there to the last polyline point.
        int nearestPoint = findNearestPointIndex(step.polylinePoints, location);
        DistanceResult result = computeRouteDistance(location, index, nearestPoint);

        // While walking, the bearing points at the leg's final polyline point, not at the next
        // step's position.
        updateBearing(
                location.getLatitude(),
                location.getLongitude(),
                step.polylinePoints.get(step.polylinePoints.size() - 1).latitude,
                step.polylinePoints.get(step.polylinePoints.size() - 1).longitude);

        if (result.distance / step.distance < LEG_PROGRESS_THRESHOLD) {
            step.customTitle = formatter.formatDistance(result.distance);

            final PlanStep activeStep = getStep(index + 1);
            // The next step's instruction becomes the subtitle only when it is non-empty;
            // otherwise the earlier subtitle is kept.
            if (activeStep != null && !TextUtils.isEmpty(activeStep.instruction)) {
                step.customSubtitle = formatter.formatInstruction(activeStep.instruction);
            }
        } else {
            step.customTitle = step.instruction;
            step.customSubtitle = formatter.formatDistance(result.distance);
        }

        stepsSubject.onNext(this.steps);
    }

    @Override
    public void reset() {
        navigating = false;
        previousActiveStep = 0;
        // The active position is zeroed on the plan object before the plan is dropped, so any
        // other holder of that TripPlan sees position 0.
        if (tripPlan != null) {
            tripPlan.setActiveStepPosition(0);
            tripPlan = null;
        }
        if (steps != null) {
            // Cleared in place, so subscribers holding the emitted list see it empty; bearing is
            // left unchanged.
            steps.clear();
        }
        alightAlertManager.cancelAll();
        clearStoredTripInBackground();
    }

    /**
     * Appends without emitting, scheduling alerts or setting the active flag.
     */
    public void addStep(PlanStep step) {
        steps.add(step);
    }

    public MarkerOptions createStepMarker() {
        Context context = contextRef.get();
        if (context == null) {
            return null;
        }
        // getStep returns null for a missing previous step, which is handled. A missing next step
        // is not handled: on the last step nextStep.legInfo throws, so callers need a following
        // step.
        final PlanStep activeStep = getStep(getActiveStepPosition());
        final PlanStep nextStep = getStep(getActiveStepPosition() + 1);
        final PlanStep previousStep = getStep(getActiveStepPosition() - 1);

        Mode mode = activeStep.legInfo.mode;
        Mode nextMode = nextStep.legInfo.mode;
        Mode previousMode = previousStep == null ? null : previousStep.legInfo.mode;

        if (nextMode == null) {
            return null;
        }

        MarkerOptionsBuilder builder = new MarkerOptionsBuilder(context);
        // Branches are chosen from the active, next and previous modes and the active event. For
        // example, walking followed by transit takes the first branch, which draws on the next
        // step's mode and activeColor.
        if (mode == Mode.WALKING && nextMode != Mode.WALKING) {
            builder.setMarkerType(1)
                    .setIconSize(2131231054)
                    .setIconPadding(primaryColor)
                    .setTextSize(getMarkerIconRes(nextStep.legInfo.mode))
                    .setIconColor(nextStep.activeColor);
        } else if (mode == Mode.TRANSIT && activeStep.event == PlanStep.StepEvent.DEPART
                && previousMode != null && previousMode == Mode.WALKING) {
            builder.setMarkerType(1)
                    .setIconSize(2131231054)
                    .setIconPadding(primaryColor)
                    .setTextSize(getMarkerIconRes(nextStep.legInfo.mode))
                    .setIconColor(nextStep.activeColor);
        } else if (mode == Mode.TRANSIT && activeStep.event == PlanStep.StepEvent.ARRIVE
                && nextMode == Mode.WALKING) {
            builder.setMarkerType(1)
                    .setIconSize(getMarkerIconRes(activeStep.legInfo.mode))
                    .setIconPadding(activeStep.activeColor)
                    .setTextSize(2131231054)
                    .setIconColor(nextStep.activeColor);
        } else if (mode == Mode.TRANSIT && activeStep.event == PlanStep.StepEvent.ARRIVE
                && nextMode == Mode.TRANSIT && nextStep.event == PlanStep.StepEvent.DEPART) {
            builder.setMarkerType(1)
                    .setIconSize(getMarkerIconRes(activeStep.legInfo.mode))
                    .setIconPadding(activeStep.activeColor)
                    .setTextSize(getMarkerIconRes(nextStep.legInfo.mode))
                    .setIconColor(nextStep.activeColor);
        }  else if (mode == Mode.TRANSIT && activeStep.event == PlanStep.StepEvent.DEPART
                && previousMode != null && previousMode == Mode.TRANSIT) {
            builder.setMarkerType(1)
                    .setIconSize(getMarkerIconRes(previousStep.legInfo.mode))
                    .setIconPadding(previousStep.activeColor)
                    .setTextSize(getMarkerIconRes(activeStep.legInfo.mode))
                    .setIconColor(activeStep.activeColor);
        } else if (mode == Mode.WALKING) {
            builder.setMarkerType(0)
                    .setWidth(2131230893)
                    .setHeight(2131231053)
                    .setCornerRadius(primaryColor);
        } else {
            String message = "Unhandled step case when creating marker:"
                    + " previousMode: " + previousMode
                    + ", activeMode: " + mode
                    + ", nextMode: " + nextMode
                    + ", activeStepTrackingMode: " + activeStep.event
                    + ", previousStep null: " + (previousStep == null);
            FirebaseCrashlytics.getInstance().log(message);
        }

        return builder.setPosition(activeStep.position).build();
    }

    public int getActiveStepPosition() {
        return tripPlan.getActiveStepPosition();
    }

    public float getBearing() {
        return bearing;
    }

    /**
     * Modes other than TRANSIT and WALKING give 0; a null mode makes the enum switch throw
     * NullPointerException.
     */
    public int getModeIconRes(Mode mode) {
        switch (mode) {
            case TRANSIT:
                return R.drawable.ic_rowe_body_md;
            case WALKING:
                return R.drawable.ic_rowp_walking_body_md;
            default:
                return 0;
        }
    }

    public Observable<UserLocation> getLocationStream() {
        return locationSource.getPermittedLocations();
    }

    public int getLastActiveStep() {
        return previousActiveStep;
    }

    /**
     * Scans forward from lastFoundStep and returns the first index whose trigger fires, or -1 when
     * none does. Each returned step is marked reached, and events other than ARRIVE and DEPART are
     * skipped.
     */
    public int findStepIndexNear(UserLocation position, int lastFoundStep) {
        int newStep = -1;
        int stepIndex = lastFoundStep;
        while (stepIndex < steps.size() && newStep < 0) {
            PlanStep step = getStep(stepIndex);

            final float[] computed = new float[1];
            Location.distanceBetween(
                    position.getLatitude(),
                    position.getLongitude(),
                    step.position.latitude,
                    step.position.longitude,
                    computed);
            final float bestDistance = computed[0];

            switch (step.event) {
                case ARRIVE:
                    // Example: from step 2, an ARRIVE step with triggerDistance 30 and the user 25
                    // m away fires. If its transferFlag is 1, steps 2 and 3 are both marked
                    // reached and 3 is returned.
                    if (bestDistance <= step.triggerDistance) {
                        if (step.transferFlag == 1) {
                            getStep(stepIndex).reached = true;
                            stepIndex++;
                        }
                        getStep(stepIndex).reached = true;
                        newStep = stepIndex;
                    }
                    break;

                case DEPART:
                    // Index 0 has no previous step, so getStep gives null, and a departure there
                    // only needs the user to move beyond triggerDistance.
                    PlanStep previousStep = getStep(stepIndex - 1);
                    if ((previousStep == null || previousStep.reached)
                            && bestDistance > step.triggerDistance) {
                        steps.get(stepIndex).reached = true;
                        newStep = stepIndex;
                    }
                    break;
            }
            stepIndex++;
        }

        return newStep;
    }

    public int getMarkerIconRes(Mode mode) {
        switch (mode) {
            case TRANSIT:
                return 2131231052;
            case WALKING:
                return 2131231053;
            default:
                return 0;
        }
    }

    public int getZoomForSpeed(float metersPerSecond) {
        if (metersPerSecond > ZOOM_SPEED_THRESHOLD) {
            return 4;
        }
        return 1;
    }

    /**
     * Return the index in <code>points</code> of the end of the route segment nearest the
     * UserLocation provided.
     */
    public int findNearestPointIndex(List<LatLng> points, UserLocation location) {
        // One point means the loop never runs, so 0 is returned as for an empty list. With two or
        // more points the result is always at least 1.
        if (points == null || points.isEmpty()) {
            return 0;
        }
        double dist;
        int nearestPointIndex = 0;
        // -1 marks that no segment has been measured yet.
        double nearestPointDist = -1;
        final double radius = 6371009; // Radius of the Earth in meters
        LatLng prev;
        LatLng next;
        LatLng point;

        final double userLat = location.getLatitude();
        final double userLon = location.getLongitude();

        for (int i = 0; i < points.size() - 1; i++) {
            prev = points.get(i);
            next = points.get(i + 1);
            point = new LatLng(userLat, userLon);
            // A zero-length segment would make the projection divide by zero, so the distance to
            // its single point is used instead.
            if (prev.equals(next)) {
                dist = SphericalUtil.computeDistanceBetween(next, point) / radius * radius;
            } else {

                double ax = Math.toRadians(point.latitude);
                double ay = Math.toRadians(point.longitude);
                double bx = Math.toRadians(prev.latitude);
                double by = Math.toRadians(prev.longitude);
                double cx = Math.toRadians(next.latitude);
                double cy = Math.toRadians(next.longitude);

                // Project point A onto the segment BC, normalized so that
                // t<=0 , B is nearest
                // t>=1 , C is nearest
                // 0<t<1 , the projection lies on the segment
                final double relCx = cx - bx;                // BC
                // Longitude differences are scaled by cos of B's latitude, a flat approximation
                // that treats a short segment as planar.
                final double relCy = Math.cos(bx) * (cy - by);
                final double relAx = ax - bx;                // BA
                final double relAy = Math.cos(bx) * (ay - by);
                final double t = (relAx * relCx + relAy * relCy)
                        / (relCx * relCx + relCy * relCy);
                final double newX;
                final double newY;

                if (t <= 0) {                            // nearest on BC is B
                    dist = SphericalUtil.computeDistanceBetween(point, prev) / radius;
                } else if (t >= 1) {                    // nearest on BC is C
                    dist = SphericalUtil.computeDistanceBetween(point, next) / radius;
                } else {                                // nearest on BC is the projection
                    // The interpolation is done in degrees, with the same t found in the scaled
                    // radian frame.
                    newX = prev.latitude + (next.latitude - prev.latitude) * t;
                    newY = prev.longitude + (next.longitude - prev.longitude) * t;
                    dist = SphericalUtil.computeDistanceBetween(point, new LatLng(newX, newY)) / radius;
                }
                // Converted back to meters so both branches are compared in the same unit.
                dist *= radius;
            }
            // Keep the segment end with the smallest distance found so far
            if (nearestPointDist == -1 || nearestPointDist >= dist) {
                nearestPointDist = dist;
                nearestPointIndex = i + 1;
            }
        }
        return nearestPointIndex;
    }

    /**
     * Returns how far the value lies outside the [0.2, 0.8] band, scaled by 0.2;
     * zero inside the band.
     */
    public float computeFadeFactor(float distToRoute) {
        // Examples: 0.1 gives (0.2-0.1)/0.2 = 0.5, 0 gives 1.0, 0.5 gives 0, and 1.0 gives 1.0.
        // Negative inputs exceed 1.
        float fadeFactor = 0;
        if (distToRoute <= FADE_START) {
            fadeFactor = FADE_START - distToRoute;
        } else if (distToRoute >= FADE_END) {
            fadeFactor = distToRoute - FADE_END;
        }
        return fadeFactor / FADE_START;
    }

    /**
     * Returns the transfer style for transfer steps, otherwise the default style.
     * @param index {@link PlanStep} position
     */
    public LegStyle getStepRenderer(int index) {
        final PlanStep step = getStep(index);
        return (step != null && step.transferFlag == 1)
                ? transferStyle : defaultStyle;
    }

    /**
     * Returns null for any index outside the list, which callers such as createStepMarker and
     * findStepIndexNear rely on at the list's ends.
     */
    public PlanStep getStep(final int position) {
        return (steps != null && position >= 0 && position < steps.size()) ?
                steps.get(position) : null;
    }

    /**
     * Returns the live list, so any change a caller makes alters model state and what subscribers
     * see.
     */
    public ArrayList<PlanStep> getSteps() {
        return steps;
    }

    public TripPlan getTripPlan() {
        return tripPlan;
    }

    public boolean isLastStep() {
        return tripPlan.getActiveStepPosition() == steps.size() - 1;
    }

    public boolean isNavigating() {
        return navigating;
    }

    public boolean isOnActiveStep() {
        // Becomes false when setActiveStep moves the plan, and true again once
        // setPreviousActiveStep records the same position.
        return previousActiveStep == tripPlan.getActiveStepPosition();
    }

    public boolean isFirstStep() {
        return previousActiveStep == 0;
    }

    public boolean wasLastStep() {
        return previousActiveStep == steps.size() - 1;
    }

    public boolean isAccurateFix(final UserLocation point) {
        return point.getAccuracy() <= ACCURATE_FIX_METERS;
    }

}
