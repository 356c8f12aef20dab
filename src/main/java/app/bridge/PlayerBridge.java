/*
 * Holds two untyped references, primary and secondary, whose roles are fixed by the constructor
 * used, and serves several unrelated tasks through them. Many methods cast primary to
 * ExoPlayerImpl and forward playback, playlist, surface and listener calls to it, while secondary
 * holds an identity map from caller listeners to their wrappers. Other methods treat the pair as a
 * file and its backup, a byte stream and the data stream over it, a timestamp mapper and a byte
 * buffer for MPEG-PS seeking, a layout helper and a bounds checker, or a context and a keyguard
 * service. onMethodCall answers permission and service-status requests, and handleMessage decodes
 * binary messages into method calls for the handler in primary. Each method assumes the fields
 * hold the types it casts to, so a method called on an instance built for another role fails with
 * a ClassCastException.
 */
package app.bridge;

import common.CallHandler;
import common.MapHelper;

import app.media.AudioSettings;
import app.media.DeviceDetails;
import app.media.FormatInfo;
import app.media.MediaDetails;
import app.media.MediaItem;
import app.media.PlaybackControl;
import app.media.PlayerListener;
import app.media.TrackGroupInfo;
import app.media.TrackSelectionSettings;
import app.media.VideoInfo;
import app.media.WrappedListener;

import util.AtomicOutputStream;
import util.Logger;
import util.ParsableBytes;
import util.TimestampMapper;
import util.Util;

import collect.ListFactory;

import app.player.session.ExoPlayerImpl;

import display.SurfaceTarget;

import layout.LayoutHelper;

import source.SampleBuffer;

import android.app.KeyguardManager;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Rect;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.View;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import extractor.DiscardingTrackSink;
import extractor.SearchResult;
import extractor.SeekInput;
import extractor.TimestampSearcher;
import extractor.TrackSink;

import io.flutter.plugins.imagepicker.q_2;
import io.flutter.plugins.imagepicker.w_2;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Objects;
import java.util.PriorityQueue;

import compat.PermissionRequests;
import compat.PermissionUtils;
import compat.ResultLists;

import channel.BinaryMessageHandler;
import channel.ChannelCodec;
import channel.MethodCall;
import channel.MethodCallHandler;
import channel.MethodChannel;
import channel.MethodResult;

import results.ReplyResult;

import messaging.BinaryReply;

import errors.ChannelException;
import errors.CodecException;

import host.ApiCompat;
import host.HostActivity;

import permissions.PendingRequest;
import permissions.PermissionManager;

import pigeon.MessageReply;

import oaid.OaidCallback;
import oaid.OaidException;
import oaid.OaidProvider;

import observers.Observation;
import observers.ObserverCallback;
import observers.ObserverKey;

import scheduling.ScheduledTask;

import decoder.DecoderStats;

import sqlite.QueryStatement;

import ps.ScrReader;
import ps.StartCodes;

import emsg.EventRecord;

import availability.ApiAvailability;

import handlers.DispatchHandler;

import engine.Messenger;

import bounds.BoundFlags;

/**
 * Holds two role-dependent references; each constructor sets them up for one of several
 * unrelated uses served by the methods below.
 */
public class PlayerBridge implements PlaybackControl, MethodCallHandler, TimestampSearcher, OaidProvider, BinaryMessageHandler, w_2, ObserverCallback {
  public static PlayerBridge instance;

  /**
   * Public and mutable; cancelScheduled sets primary to null after cancelling, so later calls on
   * that instance see null.
   */
  public Object primary, secondary;

  /**
   * Takes secondary first and primary second, the reverse of the three-argument constructor.
   */
  public PlayerBridge(Object secondary, Object primary)
  {
    this.secondary = secondary;
    this.primary = primary;
  }

  /**
   * Returns a new raw HashMap on each call, with the text under "text". The selection and
   * composing offsets go to MapHelper.putPair as base/extent pairs together with their key names.
   */
  public static HashMap buildEditingState(String text, int selectionBase, int selectionExtent, int composingBase, int composingExtent)
  {
    HashMap editingState = new HashMap();
    editingState.put("text", text);
    MapHelper.putPair(selectionBase, editingState, "selectionBase", selectionExtent, "selectionExtent");
    MapHelper.putPair(composingBase, editingState, "composingBase", composingExtent, "composingExtent");
    return editingState;
  }

  @Override
  public boolean checkFlag(int flags){
    return ((ExoPlayerImpl)primary).checkFlag(flags);
  }

  /**
   * Pauses by setting play-when-ready to false on the player, not by calling its pause method.
   */
  public void pauseInternal(){
    ((ExoPlayerImpl)primary).setPlayWhenReady(false);
  }

  @Override
  public void B(q_2 listener) {
    // Needs secondary to be a MessageReply. The listener is wrapped into a list by
    // ResultLists.wrap before it is sent.
    ArrayList argList = ResultLists.wrap(listener);
    ((MessageReply)secondary).reply(argList);
  }

  public void removeListener(PlayerListener listener) {
    // Takes the wrapper recorded for this listener out of the identity map and removes that
    // wrapper from the player. If no wrapper was recorded, the listener itself is passed on.
    // Locking the same map as addListener keeps the map lookup and the player update together.
    synchronized ((IdentityHashMap) secondary) {
      PlayerListener wrappedListener = (PlayerListener)((IdentityHashMap)secondary).remove(listener);
      ((ExoPlayerImpl)primary).removeListener(wrappedListener != null ? wrappedListener : listener);
    }
  }

  @Override
  public int getCurrentIndex()
  {
    return ((ExoPlayerImpl)primary).getCurrentIndex();
  }

  /**
   * Removes one item as the half-open range [index, index + 1); for index 2 this is removeRange(2,
   * 3).
   */
  public void removeItemAt(int index)
  {
    ((ExoPlayerImpl)primary).removeRange(index, index + 1);
  }

  @Override
  public void prepareSource(MediaItem source, long initialSeekPosition){
    ((ExoPlayerImpl)primary).prepareSource(source, initialSeekPosition);
  }

  public void removeRange(int fromIndex, int toIndex)
  {
    ((ExoPlayerImpl)primary).removeRange(fromIndex, toIndex);
  }

  @Override
  public void release()
  {
    ((ExoPlayerImpl)primary).release();
  }

  /**
   * Replaces the half-open range [index, index + 1) with a one-element list, so the playlist
   * length does not change.
   */
  public void replaceItem(int index, MediaItem mediaItem)
  {
    ((ExoPlayerImpl)primary).replaceRange(index, index + 1, ListFactory.of(mediaItem));
  }

  @Override
  public boolean isPrepared()
  {
    // Reads the prepared field directly, but only after the application-thread check.
    ExoPlayerImpl player = (ExoPlayerImpl)primary;
    player.verifyApplicationThread();
    return player.prepared;
  }

  public void replaceRange(int fromIndex, int toIndex, List newItems){
    ((ExoPlayerImpl)primary).replaceRange(fromIndex, toIndex, newItems);
  }

  @Override
  public void prepareNow()
  {
    ((ExoPlayerImpl)primary).prepareNow();
  }

  /**
   * Takes the position first, while seekInternal takes the window index first; the false flag is
   * passed through unchanged.
   */
  public void seekToIndex(long position, int windowIndex){
    ((ExoPlayerImpl)primary).seekInternal(windowIndex, position, false);
  }

  @Override
  public void reset()
  {
    ((ExoPlayerImpl)primary).reset();
  }

  public void setShuffle(int shuffleMode, boolean enabled) {
    ((ExoPlayerImpl)primary).verifyApplicationThread();
  }

  @Override
  public void writeEndMarker()
  {
    // Points the buffer in secondary at the shared Util.EMPTY_BYTES array and passes that array's
    // length as the new size.
    ParsableBytes packet = (ParsableBytes)secondary;
    byte[] endMarkerData = Util.EMPTY_BYTES;
    packet.resetData(endMarkerData.length, endMarkerData);
  }

  public void setRepeat(boolean singleOrAll) {
    ((ExoPlayerImpl)primary).verifyApplicationThread();
  }

  @Override
  public void addAnalytics(FormatInfo listener){
    ((ExoPlayerImpl)primary).addAnalytics(listener);
  }

  public void setSpeedMode(int mode) {
    ((ExoPlayerImpl)primary).verifyApplicationThread();
  }

  @Override
  public void clearVideo(){
    ((ExoPlayerImpl)primary).clearVideo();
  }

  public void setVolumeRange(int minVolume, int maxVolume) {
    ((ExoPlayerImpl)primary).verifyApplicationThread();
  }

  @Override
  public void setVolume(float volume){
    ((ExoPlayerImpl)primary).setVolume(volume);
  }

  public void setTrackSelector(TrackSelectionSettings parameters){
    ((ExoPlayerImpl)primary).setTrackSelector(parameters);
  }

  @Override
  public void setMediaItems(List source) {
    ((ExoPlayerImpl)primary).setMediaItems(source);
  }

  public void setVideoSurfaceHolder(SurfaceTarget surface){
    ((ExoPlayerImpl)primary).verifyApplicationThread();

    // A null target detaches video: surface callbacks are removed, the output is cleared and the
    // size is reported as 0 by 0.
    if (surface==null) {
      ((ExoPlayerImpl)primary).verifyApplicationThread();
      ((ExoPlayerImpl)primary).removeSurfaceCallbacks();
      ((ExoPlayerImpl)primary).setVideoOutput(null);
      ((ExoPlayerImpl)primary).notifySurfaceSize(0, 0);
    } else {
      ((ExoPlayerImpl)primary).removeSurfaceCallbacks();
      ((ExoPlayerImpl)primary).surfaceHolderActive = true;
      ((ExoPlayerImpl)primary).surfaceTarget = surface;
      // The player's surfaceCallback is set on the target only after the older callbacks are
      // removed and the new target is marked active and stored.
      surface.callback = ((ExoPlayerImpl)primary).surfaceCallback;
      Surface actualSurface = surface.surface;
      // Only a non-null, valid surface is attached, and its size comes from the target's frame
      // rectangle. Otherwise the output is cleared and 0 by 0 is reported, as in the null case,
      // but the target stays registered.
      if (actualSurface != null && actualSurface.isValid()) {
        ((ExoPlayerImpl)primary).setVideoOutput(actualSurface);
        Rect surfaceSize = surface.frame;
        ((ExoPlayerImpl)primary).notifySurfaceSize(surfaceSize.width(), surfaceSize.height());
      } else {
        ((ExoPlayerImpl)primary).setVideoOutput(null);
        ((ExoPlayerImpl)primary).notifySurfaceSize(0, 0);
      }
    }
  }

  @Override
  public void detachSurface(){
    ((ExoPlayerImpl)primary).detachSurface();
  }

  public AtomicOutputStream openAtomicFile() throws IOException {
    File file = (File)primary;
    File backupFile = (File)secondary;
    // If a backup already exists, it is kept as the last good copy and the current file is
    // deleted. Otherwise the current file is renamed to become the backup. A failed rename only
    // logs a warning, and writing still goes ahead.
    if (file.exists()) {
      if (backupFile.exists()) {
        file.delete();
      } else if (!file.renameTo(backupFile)) {
        Logger.warn(
                "AtomicFile",
                "Couldn't rename file " + file + " to backup file " + backupFile);
      }
    }

    try {
      return new AtomicOutputStream(file);
    } catch (FileNotFoundException e) {
      // The parent directory may be missing: create it, then try once more.
      File parentDir = file.getParentFile();
      // mkdirs also returns false when the directory already exists, so in that case the failure
      // is reported without a second attempt. A null parent means the path has no directory to
      // create.
      if (parentDir == null || !parentDir.mkdirs()) {
        throw new IOException("Couldn't create " + file, e);
      }
      // Try opening the file again.
      try {
        return new AtomicOutputStream(file);
      } catch (FileNotFoundException e2) {
        throw new IOException("Couldn't create " + file, e2);
      }
    }
  }

  public void insertAll(int index, List mediaItems){
    ((ExoPlayerImpl)primary).insertAll(index, mediaItems);
  }

  /**
   * primary holds track types and secondary holds sample buffers at matching indexes, so secondary
   * must be at least as long as primary. The first matching index wins: with types {2, 1, 2}, a
   * request for 2 returns buffer 0.
   */
  public TrackSink getTrackOutput(int trackType) {
    for (int i = 0; i < ((int[])primary).length; i++) {
      if (trackType == ((int[])primary)[i]) {
        return ((SampleBuffer[])secondary)[i];
      }
    }

    // An unmatched type is logged and gets a new DiscardingTrackSink instead of null, so callers
    // need no null check.
    Logger.error("BaseMediaChunkOutput", "Unmatched track of type: " + trackType);
    return new DiscardingTrackSink();
  }

  /**
   * Uses Integer.MAX_VALUE as the insertion index, meaning the end of the playlist.
   */
  public void addAll(List source){
    ((ExoPlayerImpl)primary).insertAll(Integer.MAX_VALUE,  source);
  }

  /**
   * Sets the cancelled flag before cancelling the future with interruption, then drops the
   * reference. A second call finds null and only clears the field again.
   */
  public void cancelScheduled() {
    ScheduledTask scheduledFutureWrapper = (ScheduledTask) primary;

    if (scheduledFutureWrapper != null) {
      scheduledFutureWrapper.cancelled.set(true);
      scheduledFutureWrapper.future.cancel(true);
    }
    primary = null;
  }

  /**
   * Passes the range 0 to Integer.MAX_VALUE to removeRange, which covers all playlist indexes.
   */
  public void pauseRendering(){
    ((ExoPlayerImpl)primary).removeRange(0, Integer.MAX_VALUE);
  }

  public void checkThread() {
    ((ExoPlayerImpl)primary).verifyApplicationThread();
  }

  public void setPlaybackState(int playbackState) {
    ExoPlayerImpl exoPlayer = (ExoPlayerImpl)primary;
    exoPlayer.verifyApplicationThread();
  }

  /**
   * Writes the record into the stream pair built by the kind-18 constructor. Scheme and value are
   * each followed by a zero byte, then duration and id follow as 8-byte big-endian longs, then the
   * raw data. For scheme "ab" and value "c", the bytes start a, b, 0, c, 0, followed by 16 bytes
   * of longs.
   */
  public byte[] encodeRecord(EventRecord record)
  {
    ByteArrayOutputStream byteArrayOutputStream = (ByteArrayOutputStream)primary;

    // Resetting first makes each call return only this record's bytes, because the same buffer is
    // reused across calls.
    byteArrayOutputStream.reset();
    try {
      DataOutputStream dataOutputStream = (DataOutputStream)secondary;

      dataOutputStream.writeBytes(record.scheme);
      dataOutputStream.writeByte(0);
      dataOutputStream.writeBytes(record.value);
      dataOutputStream.writeByte(0);
      dataOutputStream.writeLong(record.duration);
      dataOutputStream.writeLong(record.id);
      dataOutputStream.write(record.data);
      dataOutputStream.flush();

      // toByteArray returns a newly allocated array, so the result stays intact after the next
      // reset.
      return byteArrayOutputStream.toByteArray();
    } catch (IOException e) {
      // Can't happen for a ByteArrayOutputStream.
      throw new RuntimeException(e);
    }
  }

  /**
   * Walks children from fromIndex toward toIndex, excluding toIndex. The first child that matches
   * preferredBounds is returned at once; otherwise the result is the last child that matched
   * acceptableBounds, or null. A zero flag set turns its test off.
   */
  public View findChild(int fromIndex, int toIndex, int preferredBounds, int acceptableBounds) {
    LayoutHelper helper = (LayoutHelper)primary;

    int parentStart = helper.getParentStart();
    int parentEnd = helper.getParentEnd();

    // The step is +1 when toIndex is greater and -1 otherwise; from 5 to 2 the loop visits 5, 4
    // and 3. Equal indexes visit nothing and return null.
    int next = toIndex > fromIndex ? 1 : -1;
    View found = null;
    for (int index = fromIndex; index != toIndex; index += next) {
      final View child = helper.getChildAt(index);
      final int childStart = helper.getChildStart(child);
      final int childEnd = helper.getChildEnd(child);
      ((BoundFlags)secondary).parentStart = parentStart;
      ((BoundFlags)secondary).parentEnd = parentEnd;
      ((BoundFlags)secondary).childStart = childStart;
      ((BoundFlags)secondary).childEnd = childEnd;
      // The one shared BoundFlags object is loaded with the parent and child edges before each
      // test, and its flags are switched between the two bound sets. After the call it still holds
      // the last values used.
      if (preferredBounds != 0) {
        ((BoundFlags)secondary).flags = preferredBounds;
        if (((BoundFlags)secondary).matches()) {
          return child;
        }
      }
      if (acceptableBounds != 0) {
        ((BoundFlags)secondary).flags = acceptableBounds;
        if (((BoundFlags)secondary).matches()) {
          // A later acceptable match overwrites an earlier one, so the last match in scan order is
          // kept.
          found = child;
        }
      }
    }
    return found;
  }

  /**
   * Like the other field getters here, checks the application thread before it reads the player's
   * field.
   */
  public AudioSettings getAudioAttributes() {
    ((ExoPlayerImpl)primary).verifyApplicationThread();
    return ((ExoPlayerImpl)primary).audioSettings;
  }

  public long getPosition()
  {
    return ((ExoPlayerImpl)primary).getPosition();
  }

  public long getDuration()
  {
    return ((ExoPlayerImpl)primary).getDuration();
  }

  @Override
  public void begin() {
    ((ExoPlayerImpl)primary).begin();
  }

  public int getCurrentWindow()
  {
    return ((ExoPlayerImpl)primary).getCurrentWindow();
  }

  @Override
  public void setPitch(float pitch)
  {
    ((ExoPlayerImpl)primary).setPitch(pitch);
  }

  public int getBufferedCount(){
    return ((ExoPlayerImpl)primary).getBufferedCount();
  }

  /**
   * The observation argument is not used; the key removed is the one held in primary, so each
   * instance removes only its own key from the registry in secondary.
   */
  @Override
  public void unregisterObserver(Observation dataSetObserver) {
    ((ListenerRegistry)secondary).entries.remove((ObserverKey) primary);
  }

  public DecoderStats getAudioDecoderCounters() {
    ((ExoPlayerImpl)primary).verifyApplicationThread();
    return ((ExoPlayerImpl)primary).decoderStats;
  }

  @Override
  public int getRepeatMode()
  {
    return ((ExoPlayerImpl)primary).getRepeatMode();
  }

  public int getCurrentPeriod()
  {
    return ((ExoPlayerImpl)primary).getCurrentPeriod();
  }

  @Override
  public void flush()
  {
    ((ExoPlayerImpl)primary).flush();
  }

  public int getPeriodCount(){
    return ((ExoPlayerImpl)primary).getPeriodCount();
  }

  @Override
  public void setBufferSize(int maxAudioBufferedDurationUs)
  {
    ((ExoPlayerImpl)primary).setBufferSize(maxAudioBufferedDurationUs);
  }

  public long getBufferedPosition(){
    return ((ExoPlayerImpl)primary).getBufferedPosition();
  }

  public void addListener(PlayerListener listener) {
    synchronized ((IdentityHashMap) secondary) {
      // Reuses the wrapper already recorded for this listener, or creates one bound to this
      // object. The map compares keys by identity, so two equal but distinct listener objects get
      // separate wrappers.
      WrappedListener eventMonitorListener = (WrappedListener)((IdentityHashMap)secondary).get(listener);

      if (eventMonitorListener == null) {
        eventMonitorListener = new WrappedListener(this, listener);
      }
      ((ExoPlayerImpl)primary).listeners.add(eventMonitorListener);
      ((IdentityHashMap) secondary).put(listener, eventMonitorListener);
    }
  }

  public MediaDetails getMediaMetadata()
  {
    return ((ExoPlayerImpl)primary).getMediaMetadata();
  }

  @Override
  public void h(ArrayList errorList)
  {
    // Inserts errorList at index 0 of the list held in primary, shifting the existing elements up,
    // then sends the whole list. The stored list is changed in place, so repeated calls keep
    // adding to the front.
    ArrayList wrapped = (ArrayList)primary;
    wrapped.add(0, errorList);
    ((MessageReply)secondary).reply(wrapped);
  }

  public TrackGroupInfo getTrackGroups()
  {
    return ((ExoPlayerImpl)primary).getTrackGroups();
  }

  @Override
  public void seek(long position){
    ((ExoPlayerImpl)primary).seek(position);
  }

  /**
   * Returns the work_spec_id of each dependency row whose prerequisite_id equals the argument. A
   * null argument binds SQL NULL, and since '=' never matches NULL, the result is then empty.
   */
  public ArrayList findDependents(String prerequisiteId){
    final ArrayList _result;
    QueryStatement _statement;
    // Declares one bind argument, matching the single '?' placeholder, which is bound at the
    // 1-based index 1.
    _statement = QueryStatement.acquire(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?");
    if (prerequisiteId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, prerequisiteId);
    }
    WorkDatabase workDatabase = (WorkDatabase_Impl)primary;
    workDatabase.b();

    Cursor _cursor = workDatabase.m(_statement);
    // The list is sized to the row count, and NULL column values are kept as null entries. The
    // finally block closes the cursor and releases the statement even if reading fails.
    try {
      _result = new ArrayList(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
    } finally {
      _cursor.close();
      _statement.release();
    }
    return _result;
  }

  @Override
  public void seekTo(List source, int windowIndex, long positionMs){
    ((ExoPlayerImpl)primary).seekTo(source, windowIndex, positionMs);
  }

  public long getContentPosition(){
    return ((ExoPlayerImpl)primary).getContentPosition();
  }

  @Override
  public void setPlayWhenReady(boolean playWhenReady)
  {
    ((ExoPlayerImpl)primary).setPlayWhenReady(playWhenReady);
  }

  public long getTotalBufferedDuration(){
    ((ExoPlayerImpl)primary).verifyApplicationThread();
    return ((ExoPlayerImpl)primary).totalBufferedDuration;
  }

  @Override
  public void setRepeatModeValue(int repeatMode)
  {
    ((ExoPlayerImpl)primary).setRepeatModeValue(repeatMode);
  }

  public DeviceDetails getDeviceInfo() {
    ((ExoPlayerImpl)primary).verifyApplicationThread();
    return ((ExoPlayerImpl)primary).deviceDetails;
  }

  @Override
  public void pause()
  {
    ((ExoPlayerImpl)primary).pause();
  }

  public TrackSelectionSettings getVideoSize() {
    return ((ExoPlayerImpl)primary).getVideoSize();
  }

  @Override
  public void removeMediaSource(MediaItem mediaItem){
    ((ExoPlayerImpl)primary).removeMediaSource(mediaItem);
  }

  public int getRendererCount()
  {
    ((ExoPlayerImpl)primary).verifyApplicationThread();
    return ((ExoPlayerImpl)primary).rendererCount;
  }

  @Override
  public boolean isEnded()
  {
    return ((ExoPlayerImpl)primary).isEnded();
  }

  public long getTotalBuffered() {
    ((ExoPlayerImpl)primary).verifyApplicationThread();
    return ((ExoPlayerImpl)primary).totalBuffered;
  }

  @Override
  @SuppressWarnings({"unchecked", "JavadocReference"})
  public void onMethodCall(MethodCall call, MethodResult result)
  {
    switch (call.method) {
      case "checkServiceStatus": {
        // The argument is parsed from its string form, so a non-numeric value throws
        // NumberFormatException. handleMessage turns that exception into an error reply.
        Integer permissionRequested = Integer.parseInt(call.arguments.toString());
        Context context = (Context) primary;

        if (context == null) {
          Log.d("permissions_handler", "Context cannot be null.");
          result.error("PermissionHandler.ServiceManager", "Android context cannot be null.", null);
          break;
        }

        // Codes 3, 4 and 5 report the location service, 8 the phone service and 21 Bluetooth, each
        // as 1 for enabled or 0 for disabled. Code 16 always answers 1, and any other code answers
        // 2.
        switch (permissionRequested) {
          case 3:
          case 4:
          case 5: {
            // LocationManager.isLocationEnabled() exists only from API level 28
            int serviceEnabled = 0;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
              LocationManager locationManager =
                      context.getSystemService(LocationManager.class);

              if (locationManager != null) {
                serviceEnabled = locationManager.isLocationEnabled() ? 1 : 0;
              }

            } else {
              try {
                // Before API 28 the secure LOCATION_MODE setting is read instead. If the setting
                // is missing, the answer stays 0.
                int mode =
                        Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
                serviceEnabled = mode != Settings.Secure.LOCATION_MODE_OFF ? 1 : 0;
              } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
              }
            }

            result.success(serviceEnabled);
            break;
          }
          case 16: {
            result.success(1);
            break;
          }
          case 8: {
            Integer serviceEnabled;
            final PackageManager packageManager = context.getPackageManager();
            if (!packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
              // Without the telephony feature the answer is 2. It is also 2 when no phone type is
              // reported or when no activity handles a call intent.
              serviceEnabled = 2;
            } else {
              final TelephonyManager telephonyManager =
                      (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

              if (telephonyManager != null && telephonyManager.getPhoneType()
                      != TelephonyManager.PHONE_TYPE_NONE) {
                // The call intent only tests whether some activity can handle ACTION_CALL; it is
                // never started.
                final Intent dialIntent = new Intent(Intent.ACTION_CALL);
                dialIntent.setData(Uri.parse("tel:" + "123123"));

                List resolveInfos;

                // From API 33 the flags go through the ResolveInfoFlags overload via ApiCompat;
                // older releases use the int overload with no flags.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                  resolveInfos =
                          packageManager.queryIntentActivities(
                                  dialIntent, ApiCompat.resolveInfoFlags());
                } else {
                  resolveInfos =
                          packageManager.queryIntentActivities(
                                  dialIntent, 0);
                }

                if (resolveInfos.isEmpty()) {
                  serviceEnabled = 2;
                } else {
                  // When a handler exists, the answer is 1 only if the SIM state is ready, and 0
                  // otherwise.
                  boolean simReady =
                          (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY);
                  serviceEnabled = simReady ? 1 : 0;
                }
              } else {
                serviceEnabled = 2;
              }
            }

            result.success(serviceEnabled);
            break;
          }
          case 21: {
            int serviceEnabled =
                    ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE))
                            .getAdapter().isEnabled() ? 1 : 0;

            result.success(serviceEnabled);
            break;
          }
          default: {
            result.success(2);
          }
        }
        break;
      }
      // Opens the system app-details screen for this package in a new task, kept out of history
      // and recents. Any exception during launch is answered with success(false), not with an
      // error.
      case "openAppSettings":
        Context context = (Context) primary;

        if (context == null) {
          Log.d("permissions_handler", "Context cannot be null.");
          result.error(
                  "PermissionHandler.AppSettingsManager", "Android context cannot be null.", null);
          break;
        }

        try {
          Intent appSettingsIntent = new Intent();
          appSettingsIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
          appSettingsIntent.addCategory(Intent.CATEGORY_DEFAULT);
          appSettingsIntent.setData(Uri.parse("package:" + context.getPackageName()));
          appSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          appSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
          appSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
          context.startActivity(appSettingsIntent);

          result.success(true);
        } catch (Exception e) {
          result.success(false);
        }
        break;

      case "checkPermissionStatus": {
        int permission = Integer.parseInt(call.arguments.toString());
        Integer status = ((PermissionManager) secondary).checkStatus(permission);
        result.success(status);
        break;
      }
      case "requestPermissions": {
        PermissionManager manager = (PermissionManager) secondary;
        final List<Integer> permissionsToRequest = (List<Integer>) call.arguments;
        final ReplyResult pendingResult = ((ReplyResult) result);
        PendingRequest pendingRequest = new PendingRequest(pendingResult);

        // Only one request may run at a time; a positive pendingCount means answers from an
        // earlier request are still awaited.
        if (manager.pendingCount > 0) {
          pendingResult.error(
              "PermissionHandler.PermissionManager",
              "A request for permissions is already running, please wait for it to finish before doing another request (note that you can request multiple permissions at the same time).",
              null);
          break;
        }

        if (manager.activity == null) {
          Log.d("permissions_handler", "Unable to detect current Activity.");
          pendingResult.error(
              "PermissionHandler.PermissionManager",
              "Unable to detect current Android Activity.",
              null);
          break;
        }

        // State is reset only after both guards pass, so a rejected call leaves a running request
        // untouched.
        manager.pendingRequest = pendingRequest;
        manager.results = new HashMap<>();
        manager.pendingCount = 0;

        // Already granted permissions are recorded directly, special ones open their settings
        // screen, and the remaining Android permissions are collected and requested together.
        List<String> requestPermissionCodes = new ArrayList<>();
        for (int permissionValue : permissionsToRequest) {
          Integer permissionStatus = manager.checkStatus(permissionValue);

          // Permissions that are already granted (status 1) go straight into results. The
          // containsKey check keeps the first entry when a code appears twice in the list.
          if (permissionStatus == 1) {
            if (!manager.results.containsKey(permissionValue)) {
              manager.results.put(permissionValue, 1);
            }

            continue;
          }

          List<String> androidPermissions =
              PermissionUtils.getManifestNames(manager.activity, permissionValue);

          // No Android permission to request for this group: record a fixed status once.
          if (androidPermissions == null || androidPermissions.isEmpty()) {
            // The containsKey check keeps the first recorded status. Code 22 ends up as 2 before
            // API 30 and as 0 otherwise.
            if (!manager.results.containsKey(permissionValue)) {
              manager.results.put(permissionValue, 0);
              if (permissionValue == 22
                  && Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
                manager.results.put(permissionValue, 2);
              else
                manager.results.put(permissionValue, 0);
            }
          } else {
            int sdkInt = Build.VERSION.SDK_INT;

            // Codes tied to a special settings screen open it with their own request code instead
            // of joining the batch. They add nothing to pendingCount.
            if (permissionValue == 16) {
              manager.launchSettings(
                  209,
                  Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            } else if (sdkInt >= Build.VERSION_CODES.R
                && permissionValue == 22) {
              manager.launchSettings(
                  210,
                  Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            } else if (permissionValue == 23) {
              manager.launchSettings(
                  211,
                  Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            } else if (sdkInt >= Build.VERSION_CODES.O
                && permissionValue == 24) {
              manager.launchSettings(
                  212,
                  Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
            } else if (permissionValue == 27) {
              manager.launchSettings(
                  213,
                  Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            } else if (sdkInt >= Build.VERSION_CODES.S
                && permissionValue == 34) {
              manager.launchSettings(
                  214,
                  "android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
            } else if (permissionValue == 37 ||
                permissionValue == 0) {
              // Codes 37 and 0 request both calendar permissions and count two pending answers
              // when canRequestCalendar allows it; otherwise they record 0.
              if (manager.canRequestCalendar()) {
                requestPermissionCodes.add(android.Manifest.permission.WRITE_CALENDAR);
                requestPermissionCodes.add(android.Manifest.permission.READ_CALENDAR);
                manager.pendingCount += 2;
              } else {
                manager.results.put(permissionValue, 0);
              }
            } else {
              // Each manifest name adds one to pendingCount, so a group with two names waits for
              // two answers.
              requestPermissionCodes.addAll(androidPermissions);
              manager.pendingCount += androidPermissions.size();
            }
          }
        }

        if (requestPermissionCodes.size() > 0) {
          // There is at least one Android permission that needs to be requested
          String[] requestPermissions = requestPermissionCodes.toArray(new String[0]);

          // All collected names go out in one system request with request code 24.
          PermissionRequests.request(
              manager.activity,
              requestPermissions,
              24);
        }

        // When nothing is pending, the results map is sent at once. This also happens when only
        // settings screens were opened, because those add nothing to pendingCount. Otherwise no
        // reply is sent here.
        if (manager.pendingRequest != null && manager.pendingCount == 0) {
          manager.pendingRequest.result.success(manager.results);
        }

        break;
      }
      case "shouldShowRequestPermissionRationale": {
        int permission = Integer.parseInt(call.arguments.toString());

        HostActivity activity =
                ((PermissionManager) secondary).activity;

        if (activity == null) {
          Log.d("permissions_handler", "Unable to detect current Activity.");
          // We need to be able to detect the current Activity for this method to work.

          result.error(
              "PermissionHandler.PermissionManager",
              "Unable to detect current Android Activity.",
              null);
          return;
        }

        final List<String> permissions = PermissionUtils.getManifestNames(
            activity, permission);

        // A null list and an empty list both answer false but log different messages. Otherwise
        // only the first manifest name of the group is checked for a rationale.
        if (permissions == null) {
          Log.d(
              "permissions_handler",
              "No android specific permissions needed for: " + permission);
          result.success(false);
          return;
        }

        if (permissions.isEmpty()) {
          Log.d(
                  "permissions_handler",
                  "No permissions found in manifest for: "
                          + permission
                          + " no need to show request rationale");
          result.success(false);
          return;
        }

        result.success(
            PermissionRequests.shouldShowRationale(
                ((PermissionManager) secondary).activity,
                permissions.get(0)));

        break;
      }
      default:
        result.notImplemented();
    }
  }

  @Override
  public void setScrubbing(boolean scrubbing){
    ((ExoPlayerImpl)primary).setScrubbing(scrubbing);
  }

  public long getSeekBackIncrement(){
    ((ExoPlayerImpl)primary).verifyApplicationThread();
    return ((ExoPlayerImpl)primary).seekBackIncrement;
  }

  @Override
  public void reload(){
    ((ExoPlayerImpl)primary).reload();
  }

  public long getMaxSeekToPrevious(){

    return ((ExoPlayerImpl)primary).getMaxSeekToPrevious();
  }

  /**
   * A null context never calls the callback; a missing KeyguardManager, a reflection failure or a
   * null result calls onFailure.
   */
  @Override
  public void fetchOaid(final OaidCallback iHelperCallback) {

    Context context = (Context) primary;
    KeyguardManager keyguardManager = (KeyguardManager) secondary;

    if (context != null) {
      if (keyguardManager == null) {
        new OaidException("KeyguardManager not found");
        iHelperCallback.onFailure();
        return;
      }
      try {
        // getDeclaredMethod finds the method by name only if the keyguard service's runtime class
        // declares it itself; an inherited method is not found.
        Method method = keyguardManager.getClass().getDeclaredMethod("obtainOaid");
        Object result = method.invoke(keyguardManager);
        // Throwing here sends a null result into the catch below, so it reaches onFailure along
        // with reflection errors.
        if (result == null) {
          throw new OaidException("OAID obtain failed");
        }
        iHelperCallback.onOaid(result.toString());
      } catch (Exception e) {
        iHelperCallback.onFailure();
      }
    }
  }

  public FormatInfo getAudioFormat(){
    return ((ExoPlayerImpl)primary).getAudioFormat();
  }

  @Override
  public void addSource(MediaItem mediaItem){
    ((ExoPlayerImpl)primary).addSource(mediaItem);
  }

  public VideoInfo getVideoComponent(){
    ((ExoPlayerImpl)primary).verifyApplicationThread();
    return ((ExoPlayerImpl)primary).videoComponent;
  }

  @Override
  public void stop(){
    ((ExoPlayerImpl)primary).stop();
  }

  @Override
  public void setPlayer(DeviceDetails player) {
    ((ExoPlayerImpl)primary).setPlayer(player);
  }

  public void clearCues(){
    ((ExoPlayerImpl)primary).verifyApplicationThread();
  }

  @Override
  public void handleMessage(ByteBuffer message, BinaryReply reply) throws ChannelException, CodecException, IOException {
    // Decodes the message with the channel's codec and passes the call to the handler in primary,
    // with a ReplyResult that carries the binary reply. Decoding errors are thrown before the try
    // and propagate to the caller.
    MethodCall methodCall = ((MethodChannel)secondary).codec.decodeMethodCall(message);
    try {
      ((MethodCallHandler)primary).onMethodCall(methodCall, new ReplyResult(1, this, reply));
    } catch (RuntimeException e) {
      // A runtime exception from the handler is logged under the channel name and sent back as an
      // encoded error holding its message and stack trace, so the sender still gets a reply.
      Log.e("MethodChannel#" + ((MethodChannel)secondary).name, "Failed to handle method call", e);
      reply.reply(
              ((MethodChannel)secondary).codec.encodeError(e.getMessage(), Log.getStackTraceString(e)));
    }
  }

  public void setAudioSessionId(int audioSessionId){
    ((ExoPlayerImpl)primary).verifyApplicationThread();
  }

  @Override
  public SearchResult findSeekPosition(
          final SeekInput input,
          final long targetTimestampUs) {
    long inputPosition = input.position;
    // Peeks at most 20000 bytes without consuming input; with length 15000 and position 12000, the
    // window is 3000 bytes.
    int bytesToSearch = (int) Math.min(20000L, input.length - inputPosition);
    ((ParsableBytes)secondary).resetLimit(bytesToSearch);
    input.peekFully(((ParsableBytes)secondary).data, 0, bytesToSearch, false);

    int endOfLastPacketPosition = -1;
    int lastTimestampPosition = -1;
    // -9223372036854775807L marks an unset timestamp.
    long lastTimestampUs = -9223372036854775807L;

    while (((ParsableBytes)secondary).bytesLeft() >= 4) {
      byte[] bytes = ((ParsableBytes)secondary).data;
      int value = StartCodes.peekInt(((ParsableBytes)secondary).position, bytes);

      // 442 is the MPEG-PS pack start code.
      if (value != 442) {
        // The value is not an MPEG-PS header start code - increment by one byte and try again.
        ((ParsableBytes)secondary).skip(1);
        continue;
      }

      ((ParsableBytes)secondary).skip(4);
      // If the SCR is unset, the timestamp checks are skipped, but the packet is still skipped
      // below.
      long scrValueUs = ScrReader.readScrValue(((ParsableBytes)secondary));
      if (scrValueUs != -9223372036854775807L) {
        long timestampUs = ((TimestampMapper)primary).adjust(scrValueUs);
        // The first pack past the target with no earlier timestamp gives type -1 with that
        // timestamp at the window start. A later overshoot gives type 0 at the last pack that was
        // at or below the target.
        if (timestampUs > targetTimestampUs) {
          if (lastTimestampUs == -9223372036854775807L) {
            return new SearchResult(-1, timestampUs, inputPosition);
          }
          return new SearchResult(0, -9223372036854775807L, inputPosition + lastTimestampPosition);
        } else if (100000L + timestampUs > targetTimestampUs) {
          return new SearchResult(0, -9223372036854775807L, inputPosition + ((ParsableBytes)secondary).position);
        }

        // Records the offset after this SCR as the answer if a later pack overshoots.
        lastTimestampPosition = ((ParsableBytes)secondary).position;
        lastTimestampUs = timestampUs;
      }
      // Skip the MPEG-PS packet.
      int limit = ((ParsableBytes)secondary).limit;
      skipPacket:
      {
        // When a field would run past the window, the buffer moves to the limit. Fewer than 4
        // bytes then remain, which ends the outer loop.
        if (((ParsableBytes)secondary).bytesLeft() < 10) {
          ((ParsableBytes)secondary).moveTo(limit);
          break skipPacket;
        }
        ((ParsableBytes)secondary).skip(9);
        // The low three bits give a stuffing length of 0 to 7 bytes.
        int stuffingLength = ((ParsableBytes)secondary).readUnsignedByte() & 0x07;
        if (((ParsableBytes)secondary).bytesLeft() < stuffingLength) {
          ((ParsableBytes)secondary).moveTo(limit);
          break skipPacket;
        }
        ((ParsableBytes)secondary).skip(stuffingLength);
        if (((ParsableBytes)secondary).bytesLeft() < 4) {
          ((ParsableBytes)secondary).moveTo(limit);
          break skipPacket;
        }
        value = StartCodes.peekInt(((ParsableBytes)secondary).position, ((ParsableBytes)secondary).data);
        // 443 is the system header start code.
        if (value == 443) {
          ((ParsableBytes)secondary).skip(4);
          // The two-byte system header length counts the bytes that follow it.
          int systemHeaderLength = ((ParsableBytes)secondary).readUnsignedShort();
          if (((ParsableBytes)secondary).bytesLeft() < systemHeaderLength) {
            ((ParsableBytes)secondary).moveTo(limit);
            break skipPacket;
          }
          ((ParsableBytes)secondary).skip(systemHeaderLength);
        }
        // Skip the PES packets up to the next pack header, program end code or non start code.
        while (((ParsableBytes)secondary).bytesLeft() >= 4) {
          value = StartCodes.peekInt(((ParsableBytes)secondary).position, ((ParsableBytes)secondary).data);
          // Stops at the next pack header, at 441, or at any word whose top three bytes are not
          // 0x000001. For example, 0x000001E0 continues the loop and 0x12345678 stops it.
          if (value == 442
                  || value == 441
                  || value >>> 8 != 1) {
            break;
          }
          ((ParsableBytes)secondary).skip(4);
          if (((ParsableBytes)secondary).bytesLeft() < 2) {
            ((ParsableBytes)secondary).moveTo(limit);
            break;
          }
          int packetLength = ((ParsableBytes)secondary).readUnsignedShort();
          // Jumps past the packet body, clamped to the limit, so a length that runs past the
          // window ends the scan.
          int nextStartCodeStartIndex = Math.min(((ParsableBytes)secondary).limit, ((ParsableBytes)secondary).position + packetLength);
          ((ParsableBytes)secondary).moveTo(nextStartCodeStartIndex);
        }
      }
      // The end of the last packet scanned is the offset used by the final fallback answer.
      endOfLastPacketPosition = ((ParsableBytes)secondary).position;
    }

    // With no overshoot, the last timestamp found is returned as type -2 at the end of the last
    // scanned packet. If no timestamp was found, the result is NO_RESULT.
    return lastTimestampUs != -9223372036854775807L
            ? new SearchResult(-2, lastTimestampUs, inputPosition + endOfLastPacketPosition)
            : SearchResult.NO_RESULT;
  }

  public boolean isLoadingDone()
  {
    ((ExoPlayerImpl)primary).verifyApplicationThread();
    return false;
  }

  @Override
  public void retry(){
    ((ExoPlayerImpl)primary).retry();
  }

  public boolean isReady()
  {
    return ((ExoPlayerImpl)primary).isReady();
  }

  @Override
  public float getVolume() {
    ((ExoPlayerImpl)primary).verifyApplicationThread();
    return ((ExoPlayerImpl)primary).volume;
  }

  public boolean isCurrentWindowSeekable(){
    return ((ExoPlayerImpl)primary).isCurrentWindowSeekable();
  }

  @Override
  public void play(){
    ((ExoPlayerImpl)primary).play();
  }

  public void moveItem(int fromIndex, int indexAfterRemoval)
  {
    ExoPlayerImpl exoPlayer = ((ExoPlayerImpl)primary);
    // Moving an item onto its own index does nothing. Otherwise the single item [fromIndex,
    // fromIndex + 1) is moved.
    if (fromIndex == indexAfterRemoval) {
      return;
    }
    exoPlayer.moveRange(fromIndex, fromIndex + 1, indexAfterRemoval);
  }

  @Override
  public boolean isSupported() {
    // Returns false for a missing context or keyguard service and for any reflection failure. A
    // null result is turned into an exception by requireNonNull and caught, and a non-Boolean
    // result also reaches the catch through the cast.
    Context context = (Context) primary;
    KeyguardManager keyguardManager = (KeyguardManager) secondary;

    if (context == null) {
      return false;
    }
    if (keyguardManager == null) {
      return false;
    }
    try {
      Method method =
              keyguardManager.getClass().getDeclaredMethod("isSupported");
      Object result = method.invoke(keyguardManager);
      return (Boolean) Objects.requireNonNull(result);
    } catch (Exception e) {
      return false;
    }
  }

  public void moveRange(int fromIndex, int toIndex, int newIndex){
    ((ExoPlayerImpl)primary).moveRange(fromIndex, toIndex,  newIndex);
  }

  /**
   * Takes primary first, unlike the two-argument constructor.
   */
  public PlayerBridge(Object primary, Object secondary, boolean primaryFirst)
  {
    this.primary = primary;
    this.secondary = secondary;
  }

  /**
   * Kind 17 pairs a new SparseIntArray with the shared ApiAvailability instance. Kind 18 pairs a
   * 512-byte ByteArrayOutputStream with a DataOutputStream writing into it, the pair encodeRecord
   * uses. Any other kind gives a LongSparseArray and a PriorityQueue.
   */
  public PlayerBridge(int kind) {
    switch (kind) {
      case 17:
        ApiAvailability availability = ApiAvailability.INSTANCE;
        primary = new SparseIntArray();
        secondary = availability;
        return;
      case 18:
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(512);
        primary = byteArrayOutputStream;
        secondary = new DataOutputStream(byteArrayOutputStream);
        return;
      default:
        primary = new LongSparseArray();
        secondary = new PriorityQueue();
        return;
    }

  }

  public PlayerBridge(Messenger messenger, int kind)
  {
    // Kind 10 sets primary to a "flutter/textinput" channel, and any other kind to a
    // "flutter/localization" channel. Each channel gets a handler built around this object, and
    // secondary stays null.
    switch (kind) {
      case 10:{
        CallHandler callback = new CallHandler(22, this);
        MethodChannel channel =
                new MethodChannel(
                        messenger,
                        "flutter/textinput",
                        ChannelCodec.INSTANCE, null);
        primary = channel;
        ((MethodChannel) primary).setMethodCallHandler(callback);
        break;
      }
      default:{
      DispatchHandler callback = new DispatchHandler(24,this);
      MethodChannel channel =
              new MethodChannel(
                      messenger,
                      "flutter/localization",
                      ChannelCodec.INSTANCE, null);
      primary = channel;
      ((MethodChannel) primary).setMethodCallHandler(callback);}
    }
  }

  public PlayerBridge(ExoPlayerImpl player)
  {
    // Player role: secondary starts as an empty identity map from caller listeners to their
    // wrappers, shared by addListener and removeListener.
    secondary = new IdentityHashMap<>();
    this.primary = player;
  }

  public PlayerBridge(LayoutHelper layoutManager)
  {
    primary = layoutManager;
    // Layout role: secondary is a BoundFlags whose flags start at 0, and findChild reuses it on
    // every call.
    BoundFlags helper = new BoundFlags();
    helper.flags = 0;
    this.secondary = helper;
  }

  /**
   * Leaves both references null, so they must be assigned before calling any method that casts
   * them.
   */
  public PlayerBridge() {
    }
}
