package com.ixnebex.io;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import hec.heclib.dss.HecDSSFileAccess;
import hec.heclib.dss.HecDSSFileDataManager;
import hec.heclib.util.HecTime;
import hec.io.DSSIdentifier;
import hec.io.TimeSeriesContainer;

class DssFileManagerProviderTest {

    private static final String PATH = "/BASIN/GAGE/FLOW//1DAY/OBS/";

    @TempDir
    File dir;

    @Test
    void timeSeriesIsWrittenAndReadBackWithinATimeWindow() {
        HecDSSFileDataManager dss = DssFileManagerProvider.getDssFileManager();
        String file = new File(dir, "data.dss").getPath();
        HecTime day = new HecTime("31DEC1999 2400");
        TimeSeriesContainer written = new TimeSeriesContainer();
        written.fileName = file;
        written.fullName = PATH;
        written.units = "CFS";
        written.times = new int[5];
        written.values = new double[] {1, 2, 3, 4, 5};
        for (int i = 0; i < 5; i++) {
            written.times[i] = day.value();
            day.add(1440);
        }
        assertEquals(0, dss.write(written));
        HecDSSFileAccess.closeAllFiles();

        DSSIdentifier id = new DSSIdentifier(file, "/BASIN/GAGE/FLOW/01JAN2000/1DAY/OBS/");
        id.setTimeWindow("02JAN2000 2400;04JAN2000 2400");
        TimeSeriesContainer read = dss.readTS(id, true);
        assertArrayEquals(new double[] {3, 4, 5}, read.values);
        assertEquals("CFS", read.units);
        assertEquals("GAGE", read.location);

        HecTime[] range = dss.getTSTimeRange(id, 0);
        assertEquals("31Dec1999 2400", range[0].dateAndTime(4));
        assertEquals("04Jan2000 2400", range[1].dateAndTime(4));
        assertNull(dss.readTS(new DSSIdentifier(file, "/BASIN/OTHER/FLOW//1DAY/OBS/"), true));
    }
}
