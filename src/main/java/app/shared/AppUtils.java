/*
 * Collects unrelated static helpers plus a small factory object whose toString depends on kind.
 * resolveHostname tries four lookups in turn and keeps the first name that NetworkUtils accepts.
 * deleteSelectionSpans removes whole EmojiSpans around the cursor. openAdOverlay and
 * launchFromOpenGmsg build intents and pass them to launchIntent, which picks a direct, tracked or
 * plain launch from AdSettings flags. createObjectConstructor chooses how a reflected type is
 * instantiated, while the instance methods pass model creation to p1_2.o and open-helper creation
 * to the framework SQLite factory.
 */
package app.shared;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.inputmethod.InputConnection;

import androidx.core.text.PrecomputedTextCompat;
import androidx.core.util.Preconditions;
import androidx.emoji2.text.EmojiSpan;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import app.adclient.AdClickListener;
import app.adclient.AdSettings;
import app.device.DeviceDetails;
import app.device.LaunchCallback;
import app.device.LaunchListener;
import app.factory.CollectionFactory;
import app.helpers.NetworkUtils;
import app.holder.ValueHolder;
import app.intents.IntentLauncher;
import app.intents.VerboseLogger;
import app.json.EnumConstructor;
import app.json.FailingConstructor;
import app.logging.AdLogger;
import app.parcel.MdnsResolver;
import app.reflection.ReflectionSupport;
import app.services.ServiceLocator;

import com.google.android.material.R;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.shape.ShapeAppearanceModel;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.internal.ads.w50;
import com.google.android.gms.internal.ads.ya0;
import com.google.android.gms.internal.ads.zh;
import com.google.android.gms.internal.play_billing.p1_2;

import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.ReflectionAccessFilterHelper;
import com.google.gson.internal.reflect.ReflectionHelper;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

import macvendor.PacketTemplates;

public class AppUtils implements ViewModelProvider.Factory, SupportSQLiteOpenHelper.Factory {
    public static app.shared.AppUtils cachedInstance;
    public static app.shared.AppUtils sharedInstance;
    /**
     * Set at construction and read only by toString, where 12 prints an empty map; fromStyle
     * builds instances with 13.
     */
    public final int kind;

    public AppUtils(int kind) {
        this.kind = kind;
    }

    /**
     * Returns a message when cls cannot be built through a constructor, and null otherwise.
     * Interfaces are tested first because their modifiers also carry the abstract bit, so the
     * abstract branch alone would give them the wrong message.
     */
    public static String describeInstantiationError(Class<?> cls) {
        int modifiers = cls.getModifiers();
        if (Modifier.isInterface(modifiers)) {
            return "Interfaces can't be instantiated! Register an InstanceCreator or a TypeAdapter for this type. Interface name: ".concat(cls.getName());
        }
        if (Modifier.isAbstract(modifiers)) {
            return "Abstract classes can't be instantiated! Adjust the R8 configuration or register an InstanceCreator or a TypeAdapter for this type. Class name: " + cls.getName() + "\nSee " + "https://github.com/google/gson/blob/main/Troubleshooting.md#".concat("r8-abstract-class");
        }
        return null;
    }

    /**
     * A styleResId of 0 is rejected by Preconditions.checkArgument before any attribute is read.
     * Attribute indices 0, 2, 1 and 3 become the Rect's left, top, right and bottom, so the top
     * inset is the second value read.
     */
    public static app.shared.AppUtils fromStyle(Context context, int styleResId) {
        Preconditions.checkArgument(styleResId != 0, "Cannot create a CalendarItemStyle with a styleResId of 0");
        TypedArray typedArrayObtainStyledAttributes = context.obtainStyledAttributes(styleResId, R.styleable.MaterialCalendarItem);
        int dimensionPixelOffset = typedArrayObtainStyledAttributes.getDimensionPixelOffset(0, 0);
        int dimensionPixelOffset2 = typedArrayObtainStyledAttributes.getDimensionPixelOffset(2, 0);
        int dimensionPixelOffset3 = typedArrayObtainStyledAttributes.getDimensionPixelOffset(1, 0);
        int dimensionPixelOffset4 = typedArrayObtainStyledAttributes.getDimensionPixelOffset(3, 0);
        Rect rect = new Rect(dimensionPixelOffset, dimensionPixelOffset2, dimensionPixelOffset3, dimensionPixelOffset4);
        MaterialResources.getColorStateList(context, typedArrayObtainStyledAttributes, R.styleable.MaterialCalendarItem_itemFillColor);
        MaterialResources.getColorStateList(context, typedArrayObtainStyledAttributes, R.styleable.MaterialCalendarItem_itemTextColor);
        MaterialResources.getColorStateList(context, typedArrayObtainStyledAttributes, R.styleable.MaterialCalendarItem_itemStrokeColor);
        typedArrayObtainStyledAttributes.getDimensionPixelSize(R.styleable.MaterialCalendarItem_itemStrokeWidth, 0);
        // The shape appearance comes from the itemShapeAppearance and its overlay resource ids and
        // must be built before the array is recycled.
        ShapeAppearanceModel.builder(context, typedArrayObtainStyledAttributes.getResourceId(R.styleable.MaterialCalendarItem_itemShapeAppearance, 0), typedArrayObtainStyledAttributes.getResourceId(R.styleable.MaterialCalendarItem_itemShapeAppearanceOverlay, 0)).build();
        // Recycling has to come after the last read, because a recycled TypedArray cannot be used
        // again.
        typedArrayObtainStyledAttributes.recycle();
        app.shared.AppUtils appUtils = new app.shared.AppUtils(13);
        // The insets can be checked after recycling because their values were already copied into
        // rect.
        Preconditions.checkArgumentNonnegative(rect.left);
        Preconditions.checkArgumentNonnegative(rect.top);
        Preconditions.checkArgumentNonnegative(rect.right);
        Preconditions.checkArgumentNonnegative(rect.bottom);
        return appUtils;
    }

    // Tries the system resolver, then a PTR query to the given server, then NetBIOS, then a last lookup.
    public static String resolveHostname(String host, String ipAddress) {
        // host is the address to be named and ipAddress the DNS server that gets the PTR query.
        // The method returns either a name accepted by NetworkUtils.isValidHostname or the empty
        // string.
        String hostname;
        int qdCount;
        try {
            // getCanonicalHostName does the reverse lookup, and getHostName is tried when that
            // result fails validation.
            InetAddress hostnameAddress = InetAddress.getByName(host);
            hostname = hostnameAddress.getCanonicalHostName();
            if (!NetworkUtils.isValidHostname(hostname)) {
                hostname = hostnameAddress.getHostName();
                if (!NetworkUtils.isValidHostname(hostname)) {
                    hostname = "";
                }
            }
        } catch (UnknownHostException e) {
            hostname = "";
        }
        if (!NetworkUtils.isValidHostname(hostname)) {
            try {
                // The query bytes come from p1_2.c. Any exception while building, sending or
                // parsing is caught below and leaves an empty name.
                byte[] queryPacket = p1_2.c(host);
                try (DatagramSocket datagramSocket = new DatagramSocket()) {
                    // Each receive waits at most 2000 ms. A timeout throws, and the catch turns
                    // that into an empty name.
                    datagramSocket.setSoTimeout(2000);
                    InetAddress serverAddress = InetAddress.getByName(ipAddress);
                    DatagramSocket datagramSocket1 = datagramSocket;
                    // Port 53 is the standard DNS port.
                    datagramSocket1.send(new DatagramPacket(queryPacket, queryPacket.length, serverAddress, 53));
                    // 512 bytes is the classic size limit of a DNS message over UDP; a longer
                    // reply is cut to fit the buffer.
                    byte[] responseBuffer = new byte[512];
                    DatagramPacket responsePacket = new DatagramPacket(responseBuffer, 512);
                    datagramSocket1.receive(responsePacket);
                    datagramSocket1.close();
                    byte[] buf = responsePacket.getData();
                    // p1_2.L is given offset 12, the end of the fixed DNS header, and the 4 bytes
                    // added to its result skip the question's type and class fields. This leaves
                    // pos2 at the first answer record.
                    int pos = p1_2.L(12, buf);
                    int pos2 = pos + 4;
                    String resolvedHost = "";
                    // Bytes 6 and 7 of the header hold the answer count as a big-endian 16-bit
                    // value. The masks stop sign extension, so the bytes 0x00 and 0x02 give 2
                    // answers.
                    int answerCount = ((buf[6] & 0xFF) << 8) | (buf[7] & 0xFF);
                    for (int i = 0; i < answerCount; i++) {
                        // Both bounds checks stop the loop instead of throwing when a truncated or
                        // malformed reply points past the received length.
                        if (pos2 < 0 || pos2 >= responsePacket.getLength()) {
                            break;
                        }
                        int rrEnd = p1_2.L(pos2, buf);
                        // A record's name is followed by 10 fixed bytes: type (2), class (2), TTL
                        // (4) and data length (2). The length therefore sits at rrEnd + 8 and the
                        // data starts at rrEnd + 10.
                        if (rrEnd < 0 || rrEnd + 10 > responsePacket.getLength()) {
                            break;
                        }
                        int rrType = ((buf[rrEnd] & 0xFF) << 8) | (buf[rrEnd + 1] & 0xFF);
                        int rdLength = ((buf[rrEnd + 8] & 0xFF) << 8) | (buf[rrEnd + 9] & 0xFF);
                        int rdEnd = rrEnd + 10;
                        // 12 is the PTR record type
                        if (rrType == 12) {
                            resolvedHost = p1_2.G(rdEnd, buf);
                            break;
                        }
                        // A record of any other type is skipped by jumping past its data. For
                        // example, a name ending at 40 with data length 4 puts the next record at
                        // 54.
                        pos2 = rdEnd + rdLength;
                    }
                    // If no PTR answer is found, the empty string passes on to the next fallback.
                    hostname = resolvedHost;
                }
            } catch (Exception e) {
                hostname = "";
            }
            if (!NetworkUtils.isValidHostname(hostname)) {
                hostname = "";
            }
        }
        if (!NetworkUtils.isValidHostname(hostname)) {
            byte[] nbnsRequest = PacketTemplates.template;
            try {
                try (DatagramSocket nbnsSocket = new DatagramSocket()) {
                    nbnsSocket.setSoTimeout(2000);
                    InetAddress nbnsAddress = InetAddress.getByName(host);
                    DatagramSocket datagramSocket2 = nbnsSocket;
                    // Port 137 is the NetBIOS name service. The request is the first 50 bytes of
                    // PacketTemplates.template and goes to host itself, not to a server.
                    DatagramPacket nbnsPacketsent = new DatagramPacket(PacketTemplates.template, 50, nbnsAddress, 137);
                    datagramSocket2.send(nbnsPacketsent);
                    byte[] responseBuffer_1 = new byte[4096];
                    DatagramPacket nbnsPacket = new DatagramPacket(responseBuffer_1, 4096);
                    datagramSocket2.receive(nbnsPacket);
                    // getData returns the same array as responseBuffer_1, so the name is copied
                    // toward the start of that buffer. The write index stays below the read index,
                    // so no byte is overwritten before it is read.
                    byte[] data = nbnsPacket.getData();
                    // The name starts at offset 93 and ends at a zero byte or a space
                    int readPos = 93;
                    int namePos = 0;
                    // Reading stops at the received length so that bytes beyond the reply are
                    // never taken as part of the name.
                    int receivedLength = Math.min(nbnsPacket.getLength(), data.length);
                    while (true) {
                        if (readPos >= receivedLength) {
                            break;
                        }
                        byte b = data[readPos];
                        if (b == 0 || b == 32) {
                            break;
                        }
                        responseBuffer_1[namePos] = b;
                        namePos++;
                        readPos++;
                    }
                    int length = namePos;
                    // The zero after the name is the stop marker for the second loop, which turns
                    // each byte into one char. For example, "PC1 " at offset 93 gives "PC1".
                    responseBuffer_1[length] = 0;
                    qdCount = length;
                    StringBuilder stringBuilder = new StringBuilder(qdCount);
                    int charIndex = 0;
                    while (true) {
                        byte ch = responseBuffer_1[charIndex];
                        if (ch == 0) {
                            break;
                        }
                        stringBuilder.append((char) ch);
                        charIndex++;
                    }
                    hostname = stringBuilder.toString();
                }
            } catch (IOException e) {
                hostname = null;
            }
            if (!NetworkUtils.isValidHostname(hostname)) {
                hostname = "";
            }
        }
        if (!NetworkUtils.isValidHostname(hostname)) {
            try {
                // The last lookup is left to MdnsResolver.resolveHost, and any exception it throws
                // gives an empty name.
                hostname = MdnsResolver.resolveHost(host);
                if (!NetworkUtils.isValidHostname(hostname)) {
                    hostname = "";
                }
            } catch (Exception e) {
                hostname = "";
            }
        }
        return NetworkUtils.isValidHostname(hostname) ? hostname : "";
    }

    // Deletes around a collapsed selection and widens the range to cover whole spans.
    public static boolean deleteSelectionSpans(InputConnection editor, Editable editable, int beforeLength, int afterLength, boolean inCodePoints) {
        int start;
        int end;
        // Negative lengths, a missing selection or a non-empty selection all return false without
        // touching the text.
        if (editable == null || beforeLength < 0 || afterLength < 0) {
            return false;
        }
        int selectionStart = Selection.getSelectionStart(editable);
        int selectionEnd = Selection.getSelectionEnd(editable);
        if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd) {
            return false;
        }
        // With inCodePoints set, beforeLength and afterLength count code points, so a surrogate
        // pair counts as one; otherwise they count chars.
        if (inCodePoints) {
            // Count backwards by code points; an unpaired surrogate makes the range invalid.
            int remaining = Math.max(beforeLength, 0);
            int length = editable.length();
            int codePointStart;
            if (selectionStart < 0 || length < selectionStart) {
                codePointStart = -1;
            } else {
                codePointStart = selectionStart;
                boolean awaitingHighSurrogate = false;
                // Walking backward, a low surrogate must have a high surrogate just before it. For
                // example, with the cursor at 5 and beforeLength 1, a low surrogate at 4 and a
                // high one at 3 end the walk at 3, two chars back.
                while (remaining != 0) {
                    codePointStart--;
                    if (codePointStart < 0) {
                        // Reaching the start of the text clamps to 0, unless half of a pair is
                        // still pending, which makes the range invalid.
                        codePointStart = awaitingHighSurrogate ? -1 : 0;
                        break;
                    }
                    char charAt = editable.charAt(codePointStart);
                    if (awaitingHighSurrogate) {
                        if (!Character.isHighSurrogate(charAt)) {
                            codePointStart = -1;
                            break;
                        }
                        remaining--;
                        awaitingHighSurrogate = false;
                    } else if (!Character.isSurrogate(charAt)) {
                        remaining--;
                    } else if (Character.isHighSurrogate(charAt)) {
                        codePointStart = -1;
                        break;
                    } else {
                        awaitingHighSurrogate = true;
                    }
                }
            }
            // Count forwards by code points in the same way.
            int remainingAfter = Math.max(afterLength, 0);
            int length2 = editable.length();
            int codePointEnd;
            if (selectionEnd < 0 || length2 < selectionEnd) {
                codePointEnd = -1;
            } else {
                codePointEnd = selectionEnd;
                boolean awaitingLowSurrogate = false;
                // Walking forward, a high surrogate moves one char and then requires a low
                // surrogate. Running out of text stops at the text length, or gives -1 if half of
                // a pair is pending.
                while (remainingAfter != 0) {
                    if (codePointEnd >= length2) {
                        codePointEnd = awaitingLowSurrogate ? -1 : length2;
                        break;
                    }
                    char charAt = editable.charAt(codePointEnd);
                    if (awaitingLowSurrogate) {
                        if (!Character.isLowSurrogate(charAt)) {
                            codePointEnd = -1;
                            break;
                        }
                        remainingAfter--;
                        codePointEnd++;
                        awaitingLowSurrogate = false;
                    } else if (!Character.isSurrogate(charAt)) {
                        remainingAfter--;
                        codePointEnd++;
                    } else if (Character.isLowSurrogate(charAt)) {
                        codePointEnd = -1;
                        break;
                    } else {
                        codePointEnd++;
                        awaitingLowSurrogate = true;
                    }
                }
            }
            // An invalid range on either side cancels the whole delete.
            if (codePointStart == -1 || codePointEnd == -1) {
                return false;
            }
            end = codePointEnd;
            start = codePointStart;
        } else {
            // Char counts are simply clamped to the text bounds; for example, cursor 2 with
            // beforeLength 5 gives start 0.
            start = Math.max(selectionStart - beforeLength, 0);
            end = Math.min(selectionEnd + afterLength, editable.length());
        }
        // Text is deleted only when an EmojiSpan meets the range. Plain text around the cursor is
        // left alone and the method returns false.
        EmojiSpan[] spansWillRemove = editable.getSpans(start, end, EmojiSpan.class);
        if (spansWillRemove == null || spansWillRemove.length <= 0) {
            return false;
        }
        // Each span found widens the range to its full extent, so none of them is cut in half. For
        // example, range 3..5 with a span at 2..7 becomes 2..7.
        for (EmojiSpan span : spansWillRemove) {
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);
            start = Math.min(spanStart, start);
            end = Math.max(spanEnd, end);
        }
        // Clamping keeps the delete inside the text even if a span reports positions beyond it.
        int deleteStart = Math.max(start, 0);
        int deleteEnd = Math.min(end, editable.length());
        // The batch edit groups the delete into a single change for the editor.
        editor.beginBatchEdit();
        editable.delete(deleteStart, deleteEnd);
        editor.endBatchEdit();
        return true;
    }

    /**
     * Either launches the parcel's own launch data or starts the ad activity with the parcel
     * attached.
     */
    public static final void openAdOverlay(Context context, AdOverlayInfoParcel parcel, boolean shouldCallOnOverlayOpened, ya0 ya0Var) {
        // When parcel.w is 4 and parcel.o is null, the click listener and w50 are notified first.
        // The launch then goes through launchFromOpenGmsg instead of the overlay activity.
        if (parcel.w == 4 && parcel.o == null) {
            AdClickListener clickListener = parcel.n;
            if (clickListener != null) {
                clickListener.onAdClicked();
            }
            w50 w50Var = parcel.G;
            if (w50Var != null) {
                w50Var.C();
            }
            Activity activity = parcel.p.g();
            DeviceDetails deviceDetails = parcel.m;
            // The Activity from parcel.p is used only when the device details ask for a direct
            // launch and that Activity exists; otherwise the given context is kept.
            Context launchContext = (deviceDetails == null || !deviceDetails.directLaunch || activity == null) ? context : activity;
            AppUtils appUtils = ServiceLocator.instance.appUtils;
            launchFromOpenGmsg(launchContext, deviceDetails, parcel.u, deviceDetails != null ? deviceDetails.launchListener : null, ya0Var, parcel.C);
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, "com.google.android.gms.ads.AdActivity");
        intent.putExtra("com.google.android.gms.ads.internal.overlay.useClientJar", parcel.y.p);
        intent.putExtra("shouldCallOnOverlayOpened", shouldCallOnOverlayOpened);
        // The parcel travels inside a one-entry Bundle stored under the same key as the extra that
        // holds it.
        Bundle bundle = new Bundle(1);
        bundle.putParcelable("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", parcel);
        intent.putExtra("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", bundle);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The zh.Id flag in AdSettings chooses the tracked start, which also receives ya0Var and
        // parcel.C, over the plain start.
        if (((Boolean) AdSettings.instance.flags.a(zh.Id)).booleanValue()) {
            IntentLauncher intentLauncher = ServiceLocator.instance.intentLauncher;
            IntentLauncher.startTracked(context, intent, ya0Var, parcel.C);
        } else {
            IntentLauncher intentLauncher2 = ServiceLocator.instance.intentLauncher;
            IntentLauncher.start(context, intent);
        }
    }

    /**
     * Returns whether the launch succeeded. A direct launch passes only the intent's data Uri to
     * launchUri and reports its numeric status to the listener; other launches start the whole
     * intent and report a boolean.
     */
    public static final boolean launchIntent(Context context, Intent intent, LaunchCallback callback, LaunchListener listener, boolean directLaunch, ya0 ya0Var, String str) {
        if (directLaunch) {
            Uri data = intent.getData();
            int result;
            try {
                // callback.onStarted runs only when launchUri returns without throwing.
                result = ServiceLocator.instance.intentLauncher.launchUri(context, data);
                if (callback != null) {
                    callback.onStarted();
                }
            } catch (ActivityNotFoundException e) {
                AdLogger.warn(e.getMessage());
                // A missing activity maps to status 6, and only status 5 makes the direct path
                // return true.
                result = 6;
            }
            if (listener != null) {
                listener.onStatus(result);
            }
            return result == 5;
        }
        try {
            String strValueOf = String.valueOf(intent.toURI());
            // When the intent's URI string is empty, only the prefix is logged.
            VerboseLogger.log(strValueOf.length() != 0 ? "Launching an intent: ".concat(strValueOf) : new String("Launching an intent: "));
            if (((Boolean) AdSettings.instance.flags.a(zh.Id)).booleanValue()) {
                IntentLauncher intentLauncher = ServiceLocator.instance.intentLauncher;
                IntentLauncher.startTracked(context, intent, ya0Var, str);
            } else {
                IntentLauncher intentLauncher2 = ServiceLocator.instance.intentLauncher;
                IntentLauncher.start(context, intent);
            }
            if (callback != null) {
                callback.onStarted();
            }
            if (listener != null) {
                listener.onLaunchResult(true);
            }
            return true;
        } catch (ActivityNotFoundException e) {
            AdLogger.warn(e.getMessage());
            if (listener != null) {
                listener.onLaunchResult(false);
            }
            return false;
        }
    }

    /**
     * Builds a VIEW intent from the fields of deviceDetails unless it already holds an intent,
     * then hands it to launchIntent. Any missing or malformed field returns false before anything
     * is started.
     */
    public static final boolean launchFromOpenGmsg(Context context, DeviceDetails deviceDetails, LaunchCallback callback, LaunchListener listener, ya0 ya0Var, String str) {
        if (deviceDetails == null) {
            AdLogger.warn("No intent data for launcher overlay.");
            return false;
        }
        zh.a(context);
        Intent intent = deviceDetails.intent;
        // A ready-made intent takes priority, so in that case the url, MIME type, package,
        // component and flags are ignored.
        if (intent != null) {
            return launchIntent(context, intent, callback, listener, deviceDetails.directLaunch, ya0Var, str);
        }
        Intent intent2 = new Intent();
        String str2 = deviceDetails.url;
        if (TextUtils.isEmpty(str2)) {
            AdLogger.warn("Open GMSG did not contain a URL.");
            return false;
        }
        // Data and type are set in one call because setData clears the type and setType clears the
        // data.
        String str3 = deviceDetails.mimeType;
        if (TextUtils.isEmpty(str3)) {
            intent2.setData(Uri.parse(str2));
        } else {
            intent2.setDataAndType(Uri.parse(str2), str3);
        }
        intent2.setAction("android.intent.action.VIEW");
        String str4 = deviceDetails.packageName;
        if (!TextUtils.isEmpty(str4)) {
            intent2.setPackage(str4);
        }
        String str5 = deviceDetails.componentName;
        if (!TextUtils.isEmpty(str5)) {
            // The component is split at the first slash only, so "a/b.C" gives package "a" and
            // class "b.C"; a name with no slash returns false.
            String[] strArrSplit = str5.split("/", 2);
            if (strArrSplit.length < 2) {
                AdLogger.warn("Could not parse component name from open GMSG: ".concat(str5));
                return false;
            }
            intent2.setClassName(strArrSplit[0], strArrSplit[1]);
        }
        String str6 = deviceDetails.intentFlags;
        if (!TextUtils.isEmpty(str6)) {
            // An unparsable flags string is logged and leaves flags at 0, so addFlags adds
            // nothing.
            int flags = 0;
            try {
                flags = Integer.parseInt(str6);
            } catch (NumberFormatException e) {
                AdLogger.warn("Could not parse intent flags.");
            }
            intent2.addFlags(flags);
        }
        // zh.R4 takes priority over zh.Q4. R4 forces a new task and sets the custom-tabs opt-out
        // extra, while Q4 lets IntentLauncher.decorate adjust the intent.
        if (((Boolean) AdSettings.instance.flags.a(zh.R4)).booleanValue()) {
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent2.putExtra("android.support.customtabs.extra.user_opt_out", true);
        } else if (((Boolean) AdSettings.instance.flags.a(zh.Q4)).booleanValue()) {
            IntentLauncher intentLauncher = ServiceLocator.instance.intentLauncher;
            IntentLauncher.decorate(context, intent2);
        }
        return launchIntent(context, intent2, callback, listener, deviceDetails.directLaunch, ya0Var, str);
    }

    /**
     * Every model class goes to p1_2.o, and the two overloads below also end up here.
     */
    @Override
    public ViewModel create(Class cls) {
        return p1_2.o(cls);
    }

    @Override
    public SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration options) {
        // The configuration's context, name, callback and no-backup flag go to the framework
        // open helper unchanged.
        return new FrameworkSQLiteOpenHelperFactory().create(options);
    }

    public ViewModel create(KClass kClass, CreationExtras extras) {
        // The Kotlin class is reduced to its raw Java class before the lookup.
        return create(JvmClassMappingKt.getJavaClass(kClass), extras);
    }

    @Override
    public ViewModel create(Class cls, CreationExtras extras) {
        return create(cls);
    }

    /**
     * Picks how instances of type are created, trying in order: enum factories, a no-arg
     * constructor, a default class for collection and map types, a message for interfaces and
     * abstract classes, and finally a ValueHolder over the raw type when allowUnsafe is true.
     * Problems come back as FailingConstructor objects instead of being thrown.
     */
    public ObjectConstructor createObjectConstructor(TypeToken type, boolean allowUnsafe) {
        Type superType = type.getType();
        Class rawType = type.getRawType();
        Map instanceCreators = Collections.EMPTY_MAP;
        if (instanceCreators.get(superType) != null) {
            throw new ClassCastException();
        }
        if (instanceCreators.get(rawType) != null) {
            throw new ClassCastException();
        }
        ObjectConstructor unsafeFactory = null;

        ObjectConstructor defaultConstructor = null;
        CollectionFactory specialCollectionConstructor = null;

        // EnumSet and EnumMap come first because neither offers a no-arg constructor to call. Each
        // EnumConstructor gets the full generic type, not just the raw class.
        if (EnumSet.class.isAssignableFrom(rawType)) {
            unsafeFactory = new EnumConstructor(superType, 0);
        } else if (rawType == EnumMap.class) {
            unsafeFactory = new EnumConstructor(superType, 1);
        }
        if (unsafeFactory != null) {
            return unsafeFactory;
        }
        List factories = Collections.EMPTY_LIST;
        ReflectionAccessFilterHelper.getFilterResult(factories, rawType);
        // Abstract types skip the constructor lookup, since a constructor on them could not create
        // an instance.
        if (!Modifier.isAbstract(rawType.getModifiers())) {
            try {
                Constructor declaredConstructor = rawType.getDeclaredConstructor(new Class[0]);
                Object reporter = ReflectionSupport.accessor;
                String accessError = null;
                try {
                    // A failure to make the constructor accessible is not thrown here; the message
                    // is kept in a FailingConstructor instead.
                    declaredConstructor.setAccessible(true);
                } catch (Exception e) {
                    accessError = "Failed making constructor '" + ReflectionHelper.constructorToString(declaredConstructor) + "' accessible; either increase its visibility or write a custom InstanceCreator or TypeAdapter for its declaring type: " + e.getMessage() + ReflectionSupport.troubleshootingSuffix(e);
                }
                if (accessError != null) {
                    defaultConstructor = new FailingConstructor(accessError, 1);
                } else {
                    defaultConstructor = new ValueHolder(1, declaredConstructor);
                }
            } catch (NoSuchMethodException e) {
                defaultConstructor = null;
            }
        }
        if (defaultConstructor != null) {
            return defaultConstructor;
        }
        // Each check asks whether the declared type can hold the default class. So Collection or
        // List gets the ArrayList branch, Set the LinkedHashSet branch and Queue the ArrayDeque
        // branch, while a concrete subclass matches none of them.
        if (Collection.class.isAssignableFrom(rawType)) {
            if (rawType.isAssignableFrom(ArrayList.class)) {
                specialCollectionConstructor = new CollectionFactory(5);
            } else if (rawType.isAssignableFrom(LinkedHashSet.class)) {
                specialCollectionConstructor = new CollectionFactory(6);
            } else if (rawType.isAssignableFrom(TreeSet.class)) {
                specialCollectionConstructor = new CollectionFactory(7);
            } else if (rawType.isAssignableFrom(ArrayDeque.class)) {
                specialCollectionConstructor = new CollectionFactory(8);
            }
        } else if (Map.class.isAssignableFrom(rawType)) {
            // The tree map is only used when the key type is String or not known.
            boolean useTreeMap = false;
            // For example, a raw Map or a Map<String, V> keeps useTreeMap when LinkedTreeMap fits
            // the declared type, while Map<Integer, V> falls to the LinkedHashMap branch.
            if (rawType.isAssignableFrom(LinkedTreeMap.class)) {
                useTreeMap = true;
                if (superType instanceof ParameterizedType) {
                    Type[] actualTypeArguments = ((ParameterizedType) superType).getActualTypeArguments();
                    if (actualTypeArguments.length == 0 || $Gson$Types.getRawType(actualTypeArguments[0]) != String.class) {
                        useTreeMap = false;
                    }
                }
            }
            if (useTreeMap) {
                specialCollectionConstructor = new CollectionFactory(9);
            } else if (rawType.isAssignableFrom(LinkedHashMap.class)) {
                specialCollectionConstructor = new CollectionFactory(1);
            } else if (rawType.isAssignableFrom(TreeMap.class)) {
                specialCollectionConstructor = new CollectionFactory(2);
            } else if (rawType.isAssignableFrom(ConcurrentHashMap.class)) {
                specialCollectionConstructor = new CollectionFactory(3);
            } else if (rawType.isAssignableFrom(ConcurrentSkipListMap.class)) {
                specialCollectionConstructor = new CollectionFactory(4);
            }
        }
        if (specialCollectionConstructor != null) {
            return specialCollectionConstructor;
        }
        // Only types with no usable constructor and no default class reach this point; interfaces
        // and abstract classes get their specific message.
        String describeInstantiationError = describeInstantiationError(rawType);
        if (describeInstantiationError != null) {
            return new FailingConstructor(describeInstantiationError, 0);
        }
        // Any other concrete class fails with a generic message unless allowUnsafe lets a
        // ValueHolder over the raw type be used.
        if (!allowUnsafe) {
            final String strN = "Unable to create instance of " + rawType + "; Register an InstanceCreator or a TypeAdapter for this type.";
            return new FailingConstructor(strN, 2);
        }
        return new ValueHolder(2, rawType);
    }


    /**
     * GET_SIGNATURES asks the package manager to fill in the signatures array. An unknown package
     * name throws NameNotFoundException to the caller.
     */
    public Signature[] getSignatures(PackageManager pm, String pc) throws PackageManager.NameNotFoundException {
        return pm.getPackageInfo(pc, PackageManager.GET_SIGNATURES).signatures;
    }

    public boolean isMarkedSequence(CharSequence text) {
        return text instanceof PrecomputedTextCompat;
    }

    /**
     * Kind 12 prints as an empty map, "{}"; every other kind uses Object's default string.
     */
    public String toString() {
        switch (this.kind) {
            case 12:
                return Collections.EMPTY_MAP.toString();
            default:
                return super.toString();
        }
    }
}
