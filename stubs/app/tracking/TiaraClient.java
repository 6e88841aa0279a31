/*
 * Stand-in for the analytics tracker (tiara) SDK's tracker client, which no registry serves and which the
 * log builders in app.tracking2 name under this package: it records the tracked logs in memory.
 */
package app.tracking;

import com.kakao.tiara.data.LogBuilder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TiaraClient {
    private final List<LogBuilder> logs = new ArrayList<>();

    public synchronized void record(LogBuilder log) {
        logs.add(log);
    }

    public synchronized List<LogBuilder> getRecordedLogs() {
        return Collections.unmodifiableList(new ArrayList<>(logs));
    }
}
