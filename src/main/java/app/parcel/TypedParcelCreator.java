/*
 * Turns parcels back into objects for twenty-nine value types, choosing the type by the integer
 * fixed at construction, and writes one of them, ServiceRequest, in the tagged layout that its
 * reader expects. Most types use that tagged layout: the reader takes an end position, then loops
 * reading an int tag, switches on its low 16 bits as a field id, and stores each value into a
 * local that starts at a default. The object is built only after the loop reaches the end
 * position. A few types instead read fields in a fixed sequence with no tags, so their writer must
 * emit exactly that order. newArray mirrors the same type numbers, and any number outside 0 to 28
 * falls through to ParcelImpl in both methods.
 */
package app.parcel;

import android.accounts.Account;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.ConnectionTelemetryConfiguration;
import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.zat;
import com.google.android.gms.internal.play_billing.p1_2;
import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.DateValidatorPointForward;

import accessibility.AccessibilityOptions;
import catalog.Catalog;
import catalog.Category;
import catalog.Label;
import catalog.Placement;
import catalog.Section;
import kotlin.jvm.internal.Intrinsics;
import color.ColorSelection;
import app.device.DeviceDetails;
import model.DeviceInfo;
import model.NetworkInfo;
import flags.ConnectionFlags;
import flags.SignInFlag;
import names.NameTriple;
import search.SearchHint;
import share.ShareOptions;
import writer.ParcelWriter;

import java.util.ArrayList;

/**
 * Parcelable creator shared by several parcelable types; {@code type} selects which one is built.
 */
public final class TypedParcelCreator implements Parcelable.Creator {
    /**
     * Selects which type createFromParcel builds and which array newArray allocates. It is final,
     * so one instance serves one type for its whole life; 0 to 28 map to the cases below, while
     * any other value, negative ones included, yields ParcelImpl.
     */
    public final int type;

    /**
     * No range check is done here; an out-of-range type only shows up later as the ParcelImpl
     * fallback in both methods.
     */
    public TypedParcelCreator(int type) {
        this.type = type;
    }

    /**
     * Writes a ServiceRequest in the tagged layout that case 7 of createFromParcel reads back. It
     * uses field ids 1 to 8 and 10 to 15 and never writes 9, so changing an id here needs the same
     * change in that case. flags is passed through unchanged to the nested array and parcelable
     * writes.
     */
    public static void writeToParcel(ServiceRequest request, Parcel dest, int flags) {
        // The value returned when the object header opens is kept in start until the end, because
        // finishObjectHeader needs it. Every field must be written between these two calls.
        int start = ParcelWriter.beginObjectHeader(dest, 20293);
        int version = request.version;
        // Each int field is a header with size 4 followed at once by writeInt, which puts down
        // exactly four bytes. The header and the value must stay adjacent and in this order.
        ParcelWriter.writeFixedHeader(dest, 1, 4);
        dest.writeInt(version);
        int uid = request.uid;
        ParcelWriter.writeFixedHeader(dest, 2, 4);
        dest.writeInt(uid);
        int pid = request.pid;
        ParcelWriter.writeFixedHeader(dest, 3, 4);
        dest.writeInt(pid);
        // Strings, the binder, the arrays, the Bundle and the Account each go through their own
        // ParcelWriter call with the field id; none of them has the separate header-then-value
        // pattern used for ints.
        ParcelWriter.writeString(dest, 4, request.packageName);
        ParcelWriter.writeBinder(dest, 5, request.callback);
        ParcelWriter.writeTypedArray(dest, 6, request.scopes, flags);
        ParcelWriter.writeBundle(dest, 7, request.extras);
        ParcelWriter.writeParcelable(dest, 8, request.account, flags);
        // Id 9 is left out: features go to 10 and extraFeatures to 11, which matches the ids case
        // 7 assigns them.
        ParcelWriter.writeTypedArray(dest, 10, request.features, flags);
        ParcelWriter.writeTypedArray(dest, 11, request.extraFeatures, flags);
        // Booleans travel as ints, 1 for true and 0 for false. Case 7 reads ids 12 and 14 back
        // through p1_2.F.
        int bool = request.forceClose ? 1 : 0;
        ParcelWriter.writeFixedHeader(dest, 12, 4);
        dest.writeInt(bool);
        int sessionType = request.sessionType;
        ParcelWriter.writeFixedHeader(dest, 13, 4);
        dest.writeInt(sessionType);
        int restricted = request.restricted ? 1 : 0;
        ParcelWriter.writeFixedHeader(dest, 14, 4);
        dest.writeInt(restricted);
        // The attribution tag is the last field, id 15, so it must be written before the object is
        // closed.
        ParcelWriter.writeString(dest, 15, request.attributionTag);
        // This must run last, after every field, since it receives the start position from the
        // opening call.
        ParcelWriter.finishObjectHeader(dest, start);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (type) {
            case 0: {
                // The value from Q bounds the loop below: reading continues only while
                // dataPosition is below it, so the loop ends once the cursor reaches it.
                int header = p1_2.Q(parcel);
                int intValue = 0;
                ArrayList arrayList = null;
                while (parcel.dataPosition() < header) {
                    int readInt = parcel.readInt();
                    // Casting the tag to char keeps only its low 16 bits. A tag of 0x00080002
                    // therefore selects case 2, while the whole int is still handed to the read
                    // helper.
                    switch ((char) readInt) {
                        case 1:
                            intValue = p1_2.I(parcel, readInt);
                            break;
                        case 2:
                            // List elements are built through MethodInvocation.CREATOR, the creator for
                            // the same type that case 1 reads.
                            Parcelable.Creator<MethodInvocation> creator = MethodInvocation.CREATOR;
                            // readSize and the position right after it are captured together, so
                            // the cursor can be moved to the end of the field once the list is
                            // read.
                            int readSize = p1_2.K(parcel, readInt);
                            int dataPosition = parcel.dataPosition();
                            // A zero-length field leaves the list unset
                            if (readSize != 0) {
                                arrayList = parcel.createTypedArrayList(creator);
                                // The cursor jumps to the start position plus readSize rather than
                                // staying where createTypedArrayList stopped, so the next tag is
                                // read from the field boundary. For a field starting at position
                                // 100 with readSize 40, the next tag is read at 140.
                                parcel.setDataPosition(dataPosition + readSize);
                                break;
                            } else {
                                arrayList = null;
                                break;
                            }
                        // Ids not listed here go to M and are never stored in any field.
                        default:
                            p1_2.M(parcel, readInt);
                            break;
                    }
                }
                // s gets the same end value after the loop, and it always runs before the object
                // is built.
                p1_2.s(parcel, header);
                // A missing id 1 leaves the count at 0, and a missing or zero-length id 2 leaves
                // the list null.
                return new TelemetryData(intValue, arrayList);
            }
            case 1: {
                int header = p1_2.Q(parcel);
                int intValue = 0;
                int intValue2 = 0;
                int intValue3 = 0;
                int intValue4 = 0;
                String text = null;
                String text2 = null;
                long longValue = 0;
                long longValue2 = 0;
                // intValue5 starts at -1, not 0 like the other ints, so a parcel without id 9
                // yields -1 as the last constructor argument.
                int intValue5 = -1;
                while (parcel.dataPosition() < header) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            intValue = p1_2.I(parcel, readInt);
                            break;
                        case 2:
                            intValue2 = p1_2.I(parcel, readInt);
                            break;
                        case 3:
                            intValue3 = p1_2.I(parcel, readInt);
                            break;
                        case 4:
                            longValue = p1_2.J(parcel, readInt);
                            break;
                        case 5:
                            longValue2 = p1_2.J(parcel, readInt);
                            break;
                        case 6:
                            text = p1_2.k(parcel, readInt);
                            break;
                        case 7:
                            text2 = p1_2.k(parcel, readInt);
                            break;
                        case 8:
                            intValue4 = p1_2.I(parcel, readInt);
                            break;
                        case 9:
                            intValue5 = p1_2.I(parcel, readInt);
                            break;
                        default:
                            p1_2.M(parcel, readInt);
                            break;
                    }
                }
                p1_2.s(parcel, header);
                // Constructor order differs from id order: the longs from ids 4 and 5 come before
                // the strings from 6 and 7, and intValue4 from id 8 follows those strings.
                return new MethodInvocation(intValue, intValue2, intValue3, longValue, longValue2, text, text2, intValue4, intValue5);
            }
            case 2: {
                int header = p1_2.Q(parcel);
                int intValue = 0;
                Account account = null;
                int intValue2 = 0;
                GoogleSignInAccount googleSignInAccount = null;
                while (parcel.dataPosition() < header) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            intValue = p1_2.I(parcel, readInt);
                            break;
                        case 2:
                            // j receives Account.CREATOR so the nested object is built by that
                            // type's creator; its result is cast back to Account.
                            account = p1_2.j(parcel, readInt, Account.CREATOR);
                            break;
                        case 3:
                            intValue2 = p1_2.I(parcel, readInt);
                            break;
                        case 4:
                            // The signed-in account at id 4 is built the same way, through its own
                            // CREATOR.
                            googleSignInAccount = p1_2.j(parcel, readInt, GoogleSignInAccount.CREATOR);
                            break;
                        default:
                            p1_2.M(parcel, readInt);
                            break;
                    }
                }
                p1_2.s(parcel, header);
                // Arguments follow id order 1 to 4. Absent ids leave null for the two account
                // objects and 0 for the two ints.
                return new zat(account, intValue2, googleSignInAccount);
            }
            case 3: {
                int header = p1_2.Q(parcel);
                int intValue = 0;
                IBinder binder = null;
                ConnectionResult resolutionInfo = null;
                boolean flag = false;
                boolean flag2 = false;
                while (parcel.dataPosition() < header) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            intValue = p1_2.I(parcel, readInt);
                            break;
                        case 2:
                            binder = p1_2.H(parcel, readInt);
                            break;
                        case 3:
                            // The nested ConnectionResult at id 3 is built through its own CREATOR,
                            // while the binder at id 2 comes from H.
                            resolutionInfo = p1_2.j(parcel, readInt, ConnectionResult.CREATOR);
                            break;
                        case 4:
                            flag = p1_2.F(parcel, readInt);
                            break;
                        case 5:
                            flag2 = p1_2.F(parcel, readInt);
                            break;
                        default:
                            p1_2.M(parcel, readInt);
                            break;
                    }
                }
                p1_2.s(parcel, header);
                // The two flags come from ids 4 and 5 and are passed last, in that order.
                return new ServiceConnectionInfo(intValue, binder, resolutionInfo, flag, flag2);
            }
            case 4: {
                int header = p1_2.Q(parcel);
                int intValue = 0;
                int intValue2 = 0;
                int intValue3 = 0;
                boolean flag = false;
                boolean flag2 = false;
                while (parcel.dataPosition() < header) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            intValue = p1_2.I(parcel, readInt);
                            break;
                        case 2:
                            flag = p1_2.F(parcel, readInt);
                            break;
                        case 3:
                            flag2 = p1_2.F(parcel, readInt);
                            break;
                        case 4:
                            intValue2 = p1_2.I(parcel, readInt);
                            break;
                        case 5:
                            intValue3 = p1_2.I(parcel, readInt);
                            break;
                        default:
                            p1_2.M(parcel, readInt);
                            break;
                    }
                }
                p1_2.s(parcel, header);
                // Ids 2 and 3 hold the flags and 4 and 5 the ints; the constructor takes them in
                // id order: version, the two flags, then the two ints.
                return new RootTelemetryConfiguration(intValue, flag, flag2, intValue2, intValue3);
            }
            case 5: {
                int header = p1_2.Q(parcel);
                int intValue = 0;
                Bundle bundle = null;
                Feature[] appSetIdTags = null;
                ConnectionTelemetryConfiguration routeParams = null;
                while (parcel.dataPosition() < header) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            bundle = p1_2.g(parcel, readInt);
                            break;
                        case 2:
                            // An array field goes through n with the element creator, whereas
                            // single nested objects use createParcelable; the result is cast to Feature[].
                            appSetIdTags = p1_2.n(parcel, readInt, Feature.CREATOR);
                            break;
                        case 3:
                            intValue = p1_2.I(parcel, readInt);
                            break;
                        case 4:
                            routeParams = p1_2.j(parcel, readInt, ConnectionTelemetryConfiguration.CREATOR);
                            break;
                        default:
                            p1_2.M(parcel, readInt);
                            break;
                    }
                }
                p1_2.s(parcel, header);
                // ExtraBundle is filled by field assignment after the loop instead of through a
                // constructor. Id 1 lands in extras, 2 in items, 3 in count and 4 in route.
                ExtraBundle extraBundle = new ExtraBundle();
                extraBundle.extras = bundle;
                extraBundle.items = appSetIdTags;
                extraBundle.count = intValue;
                extraBundle.route = routeParams;
                return extraBundle;
            }
            case 6: {
                int header = p1_2.Q(parcel);
                RootTelemetryConfiguration versionInfo = null;
                boolean flag = false;
                boolean flag2 = false;
                int[] intArray = null;
                int intValue = 0;
                int[] intArray2 = null;
                while (parcel.dataPosition() < header) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 1:
                            // The nested RootTelemetryConfiguration at id 1 is built through RootTelemetryConfiguration.CREATOR,
                            // the same type case 4 reads.
                            versionInfo = p1_2.j(parcel, readInt, RootTelemetryConfiguration.CREATOR);
                            break;
                        case 2:
                            flag = p1_2.F(parcel, readInt);
                            break;
                        case 3:
                            flag2 = p1_2.F(parcel, readInt);
                            break;
                        case 4:
                            int readSize = p1_2.K(parcel, readInt);
                            int dataPosition = parcel.dataPosition();
                            // As in case 0, a zero size leaves the array null without calling
                            // createIntArray, and a nonzero size moves the cursor to the field's
                            // end afterwards.
                            if (readSize != 0) {
                                intArray = parcel.createIntArray();
                                parcel.setDataPosition(dataPosition + readSize);
                                break;
                            } else {
                                intArray = null;
                                break;
                            }
                        case 5:
                            intValue = p1_2.I(parcel, readInt);
                            break;
                        case 6:
                            int readSize2 = p1_2.K(parcel, readInt);
                            int dataPosition2 = parcel.dataPosition();
                            // Id 6 repeats the id 4 handling for the second int array, with its
                            // own size and start position.
                            if (readSize2 != 0) {
                                intArray2 = parcel.createIntArray();
                                parcel.setDataPosition(dataPosition2 + readSize2);
                                break;
                            } else {
                                intArray2 = null;
                                break;
                            }
                        default:
                            p1_2.M(parcel, readInt);
                            break;
                    }
                }
                p1_2.s(parcel, header);
                // Arguments follow id order 1 to 6; a missing array stays null.
                return new ConnectionTelemetryConfiguration(versionInfo, flag, flag2, intArray, intValue, intArray2);
            }
            case 7: {
                int header = p1_2.Q(parcel);
                // extras starts as an empty Bundle rather than null, so a request without id 7
                // still carries a Bundle.
                Bundle extras = new Bundle();
                // Scopes and features start from ServiceRequest's default arrays and are replaced
                // only when ids 6, 10 or 11 appear.
                Scope[] scopes = ServiceRequest.DEFAULT_SCOPES;
                Feature[] features = ServiceRequest.DEFAULT_FEATURES;
                // extraFeatures begins as the very array that features begins as. When neither id
                // 10 nor id 11 is present, both fields of the result refer to DEFAULT_FEATURES.
                Feature[] extraFeatures = features;
                IBinder callback = null;
                Account account = null;
                String packageName = null;
                String attributionTag = null;
                int version = 0;
                int uid = 0;
                int pid = 0;
                boolean forceClose = false;
                int sessionType = 0;
                boolean restricted = false;
                while (parcel.dataPosition() < header) {
                    int readInt = parcel.readInt();
                    // This switch pairs with writeToParcel above; id 9 has no case and goes to M
                    // like any other unknown id.
                    switch ((char) readInt) {
                        case 1:
                            version = p1_2.I(parcel, readInt);
                            break;
                        case 2:
                            uid = p1_2.I(parcel, readInt);
                            break;
                        case 3:
                            pid = p1_2.I(parcel, readInt);
                            break;
                        case 4:
                            packageName = p1_2.k(parcel, readInt);
                            break;
                        case 5:
                            callback = p1_2.H(parcel, readInt);
                            break;
                        case 6:
                            scopes = p1_2.n(parcel, readInt, Scope.CREATOR);
                            break;
                        case 7:
                            extras = p1_2.g(parcel, readInt);
                            break;
                        case 8:
                            account = p1_2.j(parcel, readInt, Account.CREATOR);
                            break;
                        case 10:
                            features = p1_2.n(parcel, readInt, Feature.CREATOR);
                            break;
                        case 11:
                            extraFeatures = p1_2.n(parcel, readInt, Feature.CREATOR);
                            break;
                        case 12:
                            forceClose = p1_2.F(parcel, readInt);
                            break;
                        case 13:
                            sessionType = p1_2.I(parcel, readInt);
                            break;
                        case 14:
                            restricted = p1_2.F(parcel, readInt);
                            break;
                        case 15:
                            attributionTag = p1_2.k(parcel, readInt);
                            break;
                        default:
                            p1_2.M(parcel, readInt);
                            break;
                    }
                }
                p1_2.s(parcel, header);
                // Arguments follow the id order used by writeToParcel, 1 to 8 and then 10 to 15.
                return new ServiceRequest(version, uid, pid, packageName, callback, scopes, extras, account, features, extraFeatures, forceClose, sessionType, restricted, attributionTag);
            }
            case 8: {
                int header = p1_2.Q(parcel);
                boolean flag = false;
                while (parcel.dataPosition() < header) {
                    int readInt = parcel.readInt();
                    // Only id 1 is read, and every other tag goes to M. A parcel with no id 1
                    // gives SignInFlag(false).
                    if ((char) readInt != 1) {
                        p1_2.M(parcel, readInt);
                    } else {
                        flag = p1_2.F(parcel, readInt);
                    }
                }
                p1_2.s(parcel, header);
                return new SignInFlag(flag);
            }
            case 9: {
                int header = p1_2.Q(parcel);
                boolean flag = false;
                IBinder binder = null;
                IBinder binder2 = null;
                while (parcel.dataPosition() < header) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    // The nested if chain acts as a three-way switch: id 1 sets the flag, 2 the
                    // first binder, and 3 the second binder; anything else goes to M.
                    if (c == 1) {
                        flag = p1_2.F(parcel, readInt);
                    } else if (c != 2) {
                        if (c != 3) {
                            p1_2.M(parcel, readInt);
                        } else {
                            binder2 = p1_2.H(parcel, readInt);
                        }
                    } else {
                        binder = p1_2.H(parcel, readInt);
                    }
                }
                p1_2.s(parcel, header);
                return new ConnectionFlags(flag, binder, binder2);
            }
            case 10: {
                // Case 10 has no tagged header. Three Months (as their first-day UTC times), a date
                // validator and an int are read strictly in sequence.
                Long month = readMonth(parcel);
                Long month2 = readMonth(parcel);
                Long month3 = readMonth(parcel);
                CalendarConstraints.DateValidator dateValidator = parcel.readParcelable(DateValidatorPointForward.class.getClassLoader());
                int readInt = parcel.readInt();
                // The third Month read is passed fourth, after dateValidator. Reads A, B, C, V and
                // 5 produce CalendarConstraints(A, B, V, C, 5).
                return calendarConstraints(month, month2, dateValidator, month3, readInt);
            }
            case 11:
                // A single long is the whole parcel form of DateValidatorPointForward.
                return DateValidatorPointForward.from(parcel.readLong());
            case 12:
                // Java evaluates arguments left to right, so the first int read becomes the first
                // argument (the year) and the second int the second (the month).
                return monthStart(parcel.readInt(), parcel.readInt());
            case 13: {
                // The constructor consumes its part of the parcel first, and only then is color
                // read; these two steps must keep this order.
                ColorSelection colorSelection = new ColorSelection(parcel);
                // readValue returns an Object that is cast to Integer, so a stored value of any
                // other type raises ClassCastException here.
                colorSelection.color = (Integer) parcel.readValue(ColorSelection.class.getClassLoader());
                return colorSelection;
            }
            case 14: {
                int header = p1_2.Q(parcel);
                String text = null;
                boolean flag = false;
                float floatValue = 0.0f;
                int intValue = 0;
                boolean flag2 = false;
                boolean flag3 = false;
                boolean flag4 = false;
                boolean flag5 = false;
                boolean flag6 = false;
                while (parcel.dataPosition() < header) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        // Id 1 has no case and goes to M; the listed ids start at 2.
                        case 2:
                            flag = p1_2.F(parcel, readInt);
                            break;
                        case 3:
                            flag2 = p1_2.F(parcel, readInt);
                            break;
                        case 4:
                            text = p1_2.k(parcel, readInt);
                            break;
                        case 5:
                            flag3 = p1_2.F(parcel, readInt);
                            break;
                        case 6:
                            // Id 6 holds a float. U is called with the tag and 4, the byte size of
                            // a float, and then the raw float is read directly rather than through
                            // a single helper call as the other fields are.
                            p1_2.U(parcel, readInt, 4);
                            floatValue = parcel.readFloat();
                            break;
                        case 7:
                            intValue = p1_2.I(parcel, readInt);
                            break;
                        case 8:
                            flag4 = p1_2.F(parcel, readInt);
                            break;
                        case 9:
                            flag5 = p1_2.F(parcel, readInt);
                            break;
                        case 10:
                            flag6 = p1_2.F(parcel, readInt);
                            break;
                        default:
                            p1_2.M(parcel, readInt);
                            break;
                    }
                }
                p1_2.s(parcel, header);
                // Constructor order differs from id order only for the text: flags from ids 2 and
                // 3 come first, then the text from id 4, then ids 5 to 10.
                return new AccessibilityOptions(flag, flag2, text, flag3, floatValue, intValue, flag4, flag5, flag6);
            }
            case 15: {
                int header = p1_2.Q(parcel);
                String text = null;
                String text2 = null;
                String text3 = null;
                while (parcel.dataPosition() < header) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    if (c == 1) {
                        text = p1_2.k(parcel, readInt);
                    } else if (c != 2) {
                        if (c != 3) {
                            p1_2.M(parcel, readInt);
                        } else {
                            text3 = p1_2.k(parcel, readInt);
                        }
                    } else {
                        text2 = p1_2.k(parcel, readInt);
                    }
                }
                p1_2.s(parcel, header);
                return new NameTriple(text, text2, text3);
            }
            case 16: {
                // DeviceInfo is read positionally: four ints, nine strings, then three bytes, with
                // no tags and no end position. The writer must emit exactly this order, and
                // nothing unknown can be skipped.
                DeviceInfo deviceInfo = new DeviceInfo();
                deviceInfo.id = parcel.readInt();
                deviceInfo.type = parcel.readInt();
                deviceInfo.myDevice = parcel.readInt();
                deviceInfo.position = parcel.readInt();
                deviceInfo.ssid = parcel.readString();
                deviceInfo.name = parcel.readString();
                deviceInfo.mac = parcel.readString();
                deviceInfo.host = parcel.readString();
                deviceInfo.ip = parcel.readString();
                deviceInfo.mask = parcel.readString();
                deviceInfo.gateway = parcel.readString();
                deviceInfo.dns1 = parcel.readString();
                deviceInfo.dns2 = parcel.readString();
                // Each boolean is one byte, and any nonzero byte counts as true, so a byte of 2
                // reads as true just like 1.
                deviceInfo.online = parcel.readByte() != 0;
                deviceInfo.selected = parcel.readByte() != 0;
                deviceInfo.marked = parcel.readByte() != 0;
                return deviceInfo;
            }
            case 17: {
                NetworkInfo networkInfo = new NetworkInfo();
                // NetworkInfo is also positional: a string, an int, a string, and then one byte
                // for visible, where nonzero means true.
                networkInfo.ssid = parcel.readString();
                networkInfo.count = parcel.readInt();
                networkInfo.summary = parcel.readString();
                networkInfo.visible = parcel.readByte() != 0;
                return networkInfo;
            }
            case 18:
                // ActivityResult reads its own fields from the parcel.
                return ActivityResult.CREATOR.createFromParcel(parcel);
            case 19: {
                // The parcel must be non-null, and so must the IntentSender read first; the Intent
                // read next is passed on without a null check.
                Intrinsics.checkNotNullParameter(parcel, "inParcel");
                Parcelable readParcelable = parcel.readParcelable(IntentSender.class.getClassLoader());
                Intrinsics.checkNotNull(readParcelable);
                // Left-to-right argument evaluation fixes the reads that follow the IntentSender:
                // the Intent first, then two ints in constructor order.
                return intentSenderRequest((IntentSender) readParcelable, (Intent) parcel.readParcelable(Intent.class.getClassLoader()), parcel.readInt(), parcel.readInt());
            }
            case 20: {
                int header = p1_2.Q(parcel);
                boolean flag = false;
                Intent intent = null;
                IBinder binder = null;
                String text = null;
                String text2 = null;
                String text3 = null;
                String text4 = null;
                String text5 = null;
                String text6 = null;
                String text7 = null;
                while (parcel.dataPosition() < header) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    // Id 11, the flag, is tested before the switch. Ids 2 to 10 fill the seven
                    // strings, the Intent and the binder, and id 1 or anything else goes to M.
                    if (c != 11) {
                        switch (c) {
                            case 2:
                                text = p1_2.k(parcel, readInt);
                                break;
                            case 3:
                                text2 = p1_2.k(parcel, readInt);
                                break;
                            case 4:
                                text3 = p1_2.k(parcel, readInt);
                                break;
                            case 5:
                                text4 = p1_2.k(parcel, readInt);
                                break;
                            case 6:
                                text5 = p1_2.k(parcel, readInt);
                                break;
                            case 7:
                                text6 = p1_2.k(parcel, readInt);
                                break;
                            case 8:
                                text7 = p1_2.k(parcel, readInt);
                                break;
                            case 9:
                                intent = p1_2.j(parcel, readInt, Intent.CREATOR);
                                break;
                            case 10:
                                binder = p1_2.H(parcel, readInt);
                                break;
                            default:
                                p1_2.M(parcel, readInt);
                                break;
                        }
                    } else {
                        flag = p1_2.F(parcel, readInt);
                    }
                }
                p1_2.s(parcel, header);
                // The flag from id 11 is the last argument, while the other arguments follow ids 2
                // to 10.
                return new DeviceDetails(text, text2, text3, text4, text5, text6, text7, intent, binder, flag);
            }
            case 21: {
                int header = p1_2.Q(parcel);
                DeviceDetails deviceDetails = null;
                IBinder binder = null;
                IBinder binder2 = null;
                IBinder binder3 = null;
                IBinder binder4 = null;
                String text = null;
                String text2 = null;
                IBinder binder5 = null;
                String text3 = null;
                ShareOptions shareOptions = null;
                String text4 = null;
                AccessibilityOptions accessibilityOptions = null;
                IBinder binder6 = null;
                String text5 = null;
                String text6 = null;
                String text7 = null;
                IBinder binder7 = null;
                IBinder binder8 = null;
                IBinder binder9 = null;
                int intValue = 0;
                int intValue2 = 0;
                boolean flag = false;
                boolean flag2 = false;
                long longValue = 0;
                // Ids 1, 15 and 20 to 23 have no case and go to M. The listed ids run 2 to 14, 16
                // to 19 and 24 to 30.
                while (parcel.dataPosition() < header) {
                    int readInt = parcel.readInt();
                    switch ((char) readInt) {
                        case 2:
                            // Nested objects at ids 2, 14 and 17 are built through the CREATOR of
                            // DeviceDetails, ShareOptions and AccessibilityOptions, which are the
                            // same types cases 20, 28 and 14 read.
                            deviceDetails = p1_2.j(parcel, readInt, DeviceDetails.CREATOR);
                            break;
                        case 3:
                            binder = p1_2.H(parcel, readInt);
                            break;
                        case 4:
                            binder2 = p1_2.H(parcel, readInt);
                            break;
                        case 5:
                            binder3 = p1_2.H(parcel, readInt);
                            break;
                        case 6:
                            binder4 = p1_2.H(parcel, readInt);
                            break;
                        case 7:
                            text = p1_2.k(parcel, readInt);
                            break;
                        case 8:
                            flag = p1_2.F(parcel, readInt);
                            break;
                        case 9:
                            text2 = p1_2.k(parcel, readInt);
                            break;
                        case 10:
                            binder5 = p1_2.H(parcel, readInt);
                            break;
                        case 11:
                            intValue = p1_2.I(parcel, readInt);
                            break;
                        case 12:
                            intValue2 = p1_2.I(parcel, readInt);
                            break;
                        case 13:
                            text3 = p1_2.k(parcel, readInt);
                            break;
                        case 14:
                            shareOptions = p1_2.j(parcel, readInt, ShareOptions.CREATOR);
                            break;
                        case 16:
                            text4 = p1_2.k(parcel, readInt);
                            break;
                        case 17:
                            accessibilityOptions = p1_2.j(parcel, readInt, AccessibilityOptions.CREATOR);
                            break;
                        case 18:
                            binder6 = p1_2.H(parcel, readInt);
                            break;
                        case 19:
                            text5 = p1_2.k(parcel, readInt);
                            break;
                        case 24:
                            text6 = p1_2.k(parcel, readInt);
                            break;
                        case 25:
                            text7 = p1_2.k(parcel, readInt);
                            break;
                        case 26:
                            binder7 = p1_2.H(parcel, readInt);
                            break;
                        case 27:
                            binder8 = p1_2.H(parcel, readInt);
                            break;
                        case 28:
                            binder9 = p1_2.H(parcel, readInt);
                            break;
                        case 29:
                            flag2 = p1_2.F(parcel, readInt);
                            break;
                        case 30:
                            longValue = p1_2.J(parcel, readInt);
                            break;
                        default:
                            p1_2.M(parcel, readInt);
                            break;
                    }
                }
                p1_2.s(parcel, header);
                // Arguments follow ascending id order with the gaps left out, from deviceDetails
                // at id 2 to longValue at id 30.
                return new AdOverlayInfoParcel(deviceDetails, binder, binder2, binder3, binder4, text, flag, text2, binder5, intValue, intValue2, text3, shareOptions, text4, accessibilityOptions, binder6, text5, text6, text7, binder7, binder8, binder9, flag2, longValue);
            }
            case 22:
                // Category and Section each read their own fields from the parcel.
                return new Category(parcel);
            case 23:
                return new Section(parcel);
            case 24: {
                // Label is positional: the name string comes first, then the int level.
                Label label = new Label();
                label.name = parcel.readString();
                label.level = parcel.readInt();
                return label;
            }
            case 25: {
                // title is set to null and tags and sections get fresh empty lists before any
                // read; all three are then overwritten by the values read below.
                Catalog catalog = new Catalog();
                catalog.title = null;
                ArrayList arrayList2 = new ArrayList();
                ArrayList arrayList3 = new ArrayList();
                catalog.tags = arrayList2;
                catalog.sections = arrayList3;
                // Catalog is positional: two string lists, a Category array, an int, a string, a
                // string list, and then the Section and Label lists, in that order.
                catalog.keys = parcel.createStringArrayList();
                catalog.values = parcel.createStringArrayList();
                catalog.categories = parcel.createTypedArray(Category.CREATOR);
                catalog.count = parcel.readInt();
                catalog.title = parcel.readString();
                catalog.tags = parcel.createStringArrayList();
                // The Section and Label entries are read as typed lists through their CREATORs,
                // whereas the Category entries above are read as an array.
                catalog.sections = parcel.createTypedArrayList(Section.CREATOR);
                catalog.labels = parcel.createTypedArrayList(Label.CREATOR);
                return catalog;
            }
            case 26:
                // Placement reads its own fields from the parcel.
                return new Placement(parcel);
            case 27: {
                int header = p1_2.Q(parcel);
                int intValue = 0;
                String text = null;
                while (parcel.dataPosition() < header) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    // Id 1 is the text and id 2 the int; other tags go to M.
                    if (c == 1) {
                        text = p1_2.k(parcel, readInt);
                    } else if (c != 2) {
                        p1_2.M(parcel, readInt);
                    } else {
                        intValue = p1_2.I(parcel, readInt);
                    }
                }
                p1_2.s(parcel, header);
                return new SearchHint(text, intValue);
            }
            case 28: {
                int header = p1_2.Q(parcel);
                int intValue = 0;
                int intValue2 = 0;
                String text = null;
                boolean flag = false;
                boolean flag2 = false;
                while (parcel.dataPosition() < header) {
                    int readInt = parcel.readInt();
                    char c = (char) readInt;
                    // The nested ifs select ids 2 to 6: id 2 is the text, 3 and 4 the ints, and 5
                    // and 6 the flags. Id 1 and anything else go to M.
                    if (c != 2) {
                        if (c != 3) {
                            if (c != 4) {
                                if (c != 5) {
                                    if (c != 6) {
                                        p1_2.M(parcel, readInt);
                                    } else {
                                        flag2 = p1_2.F(parcel, readInt);
                                    }
                                } else {
                                    flag = p1_2.F(parcel, readInt);
                                }
                            } else {
                                intValue2 = p1_2.I(parcel, readInt);
                            }
                        } else {
                            intValue = p1_2.I(parcel, readInt);
                        }
                    } else {
                        text = p1_2.k(parcel, readInt);
                    }
                }
                p1_2.s(parcel, header);
                // Arguments follow id order 2 to 6.
                return new ShareOptions(text, intValue, intValue2, flag, flag2);
            }
            default:
                // Any type outside 0 to 28 builds a ParcelImpl directly from the parcel, so an
                // unlisted number produces that type rather than raising an error.
                return ParcelImpl.CREATOR.createFromParcel(parcel);
        }
    }

    @Override
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 0:
                return new TelemetryData[i];
            case 1:
                return new MethodInvocation[i];
            case 2:
                return new zat[i];
            case 3:
                return new ServiceConnectionInfo[i];
            case 4:
                return new RootTelemetryConfiguration[i];
            case 5:
                return new ExtraBundle[i];
            case 6:
                return new ConnectionTelemetryConfiguration[i];
            case 7:
                return new ServiceRequest[i];
            case 8:
                return new SignInFlag[i];
            case 9:
                return new ConnectionFlags[i];
            case 10:
                return new CalendarConstraints[i];
            case 11:
                return new DateValidatorPointForward[i];
            case 12:
                return new Long[i];
            case 13:
                return new ColorSelection[i];
            case 14:
                return new AccessibilityOptions[i];
            case 15:
                return new NameTriple[i];
            case 16:
                return new DeviceInfo[i];
            case 17:
                return new NetworkInfo[i];
            case 18:
                return new ActivityResult[i];
            case 19:
                return new IntentSenderRequest[i];
            case 20:
                return new DeviceDetails[i];
            case 21:
                return new AdOverlayInfoParcel[i];
            case 22:
                return new Category[i];
            case 23:
                return new Section[i];
            case 24:
                return new Label[i];
            case 25:
                return new Catalog[i];
            case 26:
                return new Placement[i];
            case 27:
                return new SearchHint[i];
            case 28:
                return new ShareOptions[i];
            default:
                // Matches the ParcelImpl fallback in createFromParcel for any type outside 0 to
                // 28.
                return new ParcelImpl[i];
        }
    }

    /**
     * A Month as Material writes it inside CalendarConstraints (its class name, the year, the
     * month): the UTC time of the month's first day, or null for a null Month.
     */
    private static Long readMonth(Parcel parcel) {
        if (parcel.readString() == null) return null;
        return monthStart(parcel.readInt(), parcel.readInt());
    }

    /** The UTC time of the first day of the month (Material's Month is not public). */
    private static Long monthStart(int year, int month) {
        java.util.Calendar calendar = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getTimeInMillis();
    }

    /** CalendarConstraints through its public builder (its constructor is private). */
    private static CalendarConstraints calendarConstraints(Long start, Long end, CalendarConstraints.DateValidator validator, Long openAt, int firstDayOfWeek) {
        CalendarConstraints.Builder builder = new CalendarConstraints.Builder();
        if (start != null) builder.setStart(start);
        if (end != null) builder.setEnd(end);
        if (openAt != null) builder.setOpenAt(openAt);
        if (validator != null) builder.setValidator(validator);
        builder.setFirstDayOfWeek(firstDayOfWeek);
        return builder.build();
    }

    /** IntentSenderRequest through its public builder (its constructor is not public). */
    private static IntentSenderRequest intentSenderRequest(IntentSender intentSender, Intent fillInIntent, int flagsMask, int flagsValues) {
        return new IntentSenderRequest.Builder(intentSender).setFillInIntent(fillInIntent).setFlags(flagsValues, flagsMask).build();
    }
}
