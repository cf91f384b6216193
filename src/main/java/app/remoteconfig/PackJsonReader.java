package app.remoteconfig;

import android.util.JsonReader;

import encoding.ReportEncoder;

import java.io.IOException;
import java.util.ArrayList;

import network.Callbacks;

import report.ReadOnlyList;
import report.ThreadEntry;

import serialization.ReportJsonTransform;

public final class PackJsonReader implements Callbacks.ReaderCallback, ReportJsonTransform.ReaderParser {

    @Override
    public Object parse(JsonReader reader) throws IOException {
        ReportEncoder read = ReportJsonTransform.ENCODER;

        ThreadEntry.Builder builder = new ThreadEntry.Builder();

        reader.beginObject();

        while (reader.hasNext()) {
            String name = reader.nextName();
            switch (name) {
                case "importance":
                    builder.importance = reader.nextInt();
                    break;
                case "frames":
                    ArrayList frames = new ArrayList();
                    reader.beginArray();
                    while (reader.hasNext()) {
                        frames.add(ReportJsonTransform.parseFrame(reader));
                    }
                    reader.endArray();
                    // The frames are wrapped read-only only after the whole array has been
                    // consumed.
                    builder.frames = new ReadOnlyList<>(frames);
                    break;
                case "name":
                    final String name2 = reader.nextString();
                    if (name2 == null) {
                        throw new NullPointerException("Null name");
                    }
                    builder.name = name2;
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }

        // This must follow the loop so the reader ends up positioned after this object for the
        // caller.
        reader.endObject();

        return builder.build();
    }
}
