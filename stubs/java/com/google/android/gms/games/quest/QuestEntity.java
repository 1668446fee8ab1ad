/* Stand-in for Google Play games services: a quest that travels in Intents and Bundles. */
package com.google.android.gms.games.quest;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries and parcels only an id, name, state and one milestone, unlike the Play games class,
 * which also holds a description, timestamps and a milestone list.
 */
public class QuestEntity implements Quest, Parcelable {
    private final String id;
    private final String name;
    private final int state;
    private final Milestone milestone;

    public QuestEntity(String id, String name, int state, Milestone milestone) {
        this.id = id;
        this.name = name;
        this.state = state;
        this.milestone = milestone;
    }

    @Override
    public String cb() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public Milestone ba() {
        return milestone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(name);
        out.writeInt(state);
        out.writeString(milestone.id);
        out.writeString(milestone.eventId);
        out.writeLong(milestone.progress);
        out.writeLong(milestone.target);
        out.writeInt(milestone.state);
    }

    public static final Creator<QuestEntity> CREATOR = new Creator<QuestEntity>() {
        @Override
        public QuestEntity createFromParcel(Parcel in) {
            return new QuestEntity(in.readString(), in.readString(), in.readInt(),
                    new Milestone(in.readString(), in.readString(), in.readLong(), in.readLong(), in.readInt()));
        }

        @Override
        public QuestEntity[] newArray(int size) {
            return new QuestEntity[size];
        }
    };
}
