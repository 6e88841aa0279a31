/*
 * Presents a parsed subtitle document as a TimedSubtitle. The constructor keeps the document's
 * event times and the style, region and metadata maps. Each cue query is handed to the document
 * together with those maps. Event-time lookups read the cached array, and the next-event search
 * runs a ceiling binary search over it.
 */
package media.subtitle;

import G2.SubtitleCue;
import H2.HttpUtils;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import z3.TimedSubtitle;

final class SubtitleCueSet implements TimedSubtitle {
    private final SubtitleDocument document;
    private final long[] eventTimesUs;
    private final Map<String, SubtitleRegion> regions;
    private final Map<String, String> metadata;
    private final Map<String, SubtitleStyle> styles;

    public SubtitleCueSet(SubtitleDocument subtitleDocument, Map<String, SubtitleStyle> map, Map<String, SubtitleRegion> map2, Map<String, String> map3) {
        this.document = subtitleDocument;
        this.regions = map2;
        this.metadata = map3;
        // A null style map becomes an empty map, and a non-null one is wrapped read-only, so
        // styles is never null when passed on in getCues.
        this.styles = map != null ? Collections.unmodifiableMap(map) : Collections.emptyMap();
        this.eventTimesUs = subtitleDocument.getEventTimesUs();
    }

    @Override // z3.TimedSubtitle
    public List<SubtitleCue> getCues(long timeUs) {
        return this.document.getCues(timeUs, this.styles, this.regions, this.metadata);
    }

    @Override // z3.TimedSubtitle
    public long getEventTime(int i) {
        // There is no range check: an index outside 0..getEventTimeCount()-1 throws
        // ArrayIndexOutOfBoundsException.
        return this.eventTimesUs[i];
    }

    @Override // z3.TimedSubtitle
    public int getEventTimeCount() {
        return this.eventTimesUs.length;
    }

    @Override // z3.TimedSubtitle
    public int getNextEventTimeIndex(long timeUs) {
        int binarySearchCeil = HttpUtils.binarySearchCeil(this.eventTimesUs, timeUs, false, false);
        // A result at or past the end of the array means no event time follows timeUs, which is
        // reported as -1.
        if (binarySearchCeil >= this.eventTimesUs.length) {
            return -1;
        }
        return binarySearchCeil;
    }
}
