/*
 * The callbacks an EventTarget delivers: an error or the amount loaded, each tagged with its
 * window index and period.
 */
package dispatch;

import loading.LoadData;

import source.PeriodId;

public interface PlaybackEventListener {
    void onError(int windowIndex, PeriodId periodId, Exception error);

    void onLoadData(int windowIndex, PeriodId periodId, LoadData data);
}
