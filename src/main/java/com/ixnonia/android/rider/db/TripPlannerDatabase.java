/*
 * Holds a single saved trip plan with its origin and destination in one SQLite file, on top of the
 * inherited key/value store. saveTripPlan empties the plan, place and lookup tables, inserts the
 * plan and both places, then links their new ids in one lookup row. getTripPlanDetails and
 * clearTripPlan start from the first lookup row to find or delete those rows. The save, read and
 * clear methods each run in a transaction, so a failure partway leaves no half-written rows.
 */
package com.ixnonia.android.rider.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ixnonia.android.rider.api.ixnonia.response.TripPlan;
import com.ixnonia.android.rider.data.GooglePlace;
import com.ixnonia.android.rider.tripplanner.tripoptions.TripPlanSelection;

import model.TripPlanLookup;
import app.di.SecondaryQualifier;

import javax.inject.Inject;

public class TripPlannerDatabase extends KeyValueStore {

    private static final String DATABASE_NAME = "trip_planner.db";

    /**
     * Raising this number triggers onUpgrade, which discards all stored data, key/value pairs and
     * trip plan alike.
     */
    private static final int DATABASE_VERSION = 7;

    private TripPlanTable tripPlanTable;
    private PlaceTable placeTable;
    private TripPlanLookupTable tripPlanLookupTable;


    @Inject
    public TripPlannerDatabase(@SecondaryQualifier Context context, TripPlanTable tripPlanTable, PlaceTable placeTable,
        TripPlanLookupTable tripPlanLookupTable) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.tripPlanTable = tripPlanTable;
        this.placeTable = placeTable;
        this.tripPlanLookupTable = tripPlanLookupTable;
    }

    /**
     * Plan and place tables come first because the lookup table declares foreign keys to them.
     */
    private void createTables(SQLiteDatabase db) {
        tripPlanTable.createTable(db);
        placeTable.createTable(db);
        tripPlanLookupTable.createTable(db);
    }

    private void dropTables(SQLiteDatabase db) {
        // The lookup table goes first because it refers to the other two.
        tripPlanLookupTable.dropTable(db);
        tripPlanTable.dropTable(db);
        placeTable.dropTable(db);
    }

    @Override public void onCreate(SQLiteDatabase db) {
        // The key/value table is created first, then the three trip tables in the same database.
        super.onCreate(db);
        createTables(db);
    }

    @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        // The inherited step has already rebuilt the key/value table; the trip tables are then
        // dropped and recreated empty as one unit.
        db.beginTransaction();
        try {
            dropTables(db);
            createTables(db);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public TripPlanSelection getTripPlanDetails() {
        SQLiteDatabase db = this.getReadableDatabase();
        db.beginTransaction();
        TripPlanSelection account = null;
        try {
            TripPlanLookup tripPlanLookup = tripPlanLookupTable.findFirst(db);
            if (tripPlanLookup != null) {
                // If a linked row is missing, findById returns null and that part of the selection
                // is null.
                GooglePlace origin = placeTable.findById(db, tripPlanLookup.getOriginId());
                GooglePlace destination = placeTable.findById(db, tripPlanLookup.getDestinationId());
                TripPlan plan = tripPlanTable.findById(db, tripPlanLookup.getPlanId());
                account = new TripPlanSelection(plan, origin, destination);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return account;
    }

    public void clearTripPlan() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            TripPlanLookup tripPlanLookup = tripPlanLookupTable.findFirst(db);
            if (tripPlanLookup != null) {
                // Deletes only the rows linked from the first lookup row; with the single plan
                // kept by saveTripPlan, that empties all three tables.
                placeTable.deleteById(db, tripPlanLookup.getOriginId());
                placeTable.deleteById(db, tripPlanLookup.getDestinationId());
                tripPlanTable.deleteById(db, tripPlanLookup.getPlanId());
                tripPlanLookupTable.deleteById(db, tripPlanLookup.getId());
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // Only one trip plan is kept: previous rows are cleared before the new one is stored.
    public void saveTripPlan(TripPlan plan, GooglePlace origin, GooglePlace destination) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();

        try {
            tripPlanLookupTable.deleteAll(db);
            placeTable.deleteAll(db);
            tripPlanTable.deleteAll(db);

            long planId = tripPlanTable.insert(db, plan);
            long originId = placeTable.insert(db, origin);
            long destinationId = placeTable.insert(db, destination);

            // Links the ids just returned by the inserts; on a newly created database these are
            // plan 1, origin 1 and destination 2.
            TripPlanLookup tripPlanLookup = new TripPlanLookup(planId, originId, destinationId);
            tripPlanLookupTable.insert(db, tripPlanLookup);
            // Sets the id on the passed plan so later updateStepPosition calls can find its row.
            plan.setId(planId);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void updateStepPosition(TripPlan plan) {
        SQLiteDatabase db = this.getWritableDatabase();
        // A single update outside any transaction; if no row has the plan's id, nothing changes.
        tripPlanTable.updateStepPosition(db, plan.getId(), plan.getActiveStepPosition());
    }
}
