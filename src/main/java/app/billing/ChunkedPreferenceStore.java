/*
 * Splits a string into 240-character pieces and keeps them in the "SecurePreferences" shared
 * preferences file, using one key layout that save, load and remove all share: the piece count
 * goes under key + "_numberOfChunks" and each piece under key followed by its index. save writes
 * the count first and then each piece through SecurePreferences.put. load reads the count, reads
 * every piece and joins them in index order, and remove deletes the pieces and then the count.
 * Stored text passes through x_2.f before use, and load and remove fall back to a count of zero
 * when that call throws b5.a_2.
 */
package app.billing;

import kotlin.Unit;

import android.content.Context;
import android.text.TextUtils;

import app.replay.ReplayActivity;

import com.flukegames.theimpossiblegame2.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import support.KtRuntime;

import u5.x_2;

public final class ChunkedPreferenceStore {
    public final ReplayActivity context;
    /**
     * Only save uses this piece length; load and remove depend on the stored count alone.
     */
    public final int chunkSize = 240;

    public ChunkedPreferenceStore(MainActivity mainActivity) {
        this.context = mainActivity;
    }

    public final String load(String key) {
        String countKey = key.concat("_numberOfChunks");
        // This default stays when the count entry is missing, empty or fails in x_2.f, and load
        // then returns null. A count text that is not a number makes Integer.parseInt throw
        // NumberFormatException.
        String countText = String.valueOf(0);
        Context activityContext = this.context;
        Context applicationContext = activityContext.getApplicationContext();
        String storedCount = applicationContext.getSharedPreferences("SecurePreferences", 0).getString(countKey, null);
        try {
            if(!TextUtils.isEmpty(storedCount)) {
                countText = x_2.f(applicationContext, storedCount);
            }
        } catch (b5.a_2 ignored) {
        }
        int count = Integer.parseInt(countText);
        // Zero covers both a missing entry and a value saved from an empty string, so an empty
        // saved string loads back as null.
        if(count == 0) {
            return null;
        }
        IntRange range = RangesKt.until(0, count);
        ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
        Iterator iterator = range.iterator();
        while(iterator.hasNext()) {
            // A piece key is the plain key plus the decimal index, e.g. "token" gives "token0",
            // "token1" and so on.
            String chunkKey = key + ((IntIterator)iterator).nextInt();
            Context chunkContext = activityContext.getApplicationContext();
            String storedChunk = chunkContext.getSharedPreferences("SecurePreferences", 0).getString(chunkKey, null);
            String chunk;
            try {
                if(!TextUtils.isEmpty(storedChunk)) {
                    chunk = x_2.f(chunkContext, storedChunk);
                } else {
                    chunk = null;
                }
            } catch (b5.a_2 exception) {
                chunk = null;
            }
            // If any one piece is missing, empty or fails, the whole load returns null rather than
            // a partial string.
            if(chunk == null) {
                return null;
            }
            list.add(chunk);
        }
        Iterator chunks = list.iterator();
        // Because count is above zero and every pass either returned or added a piece, the list is
        // never empty here.
        if(!chunks.hasNext()) throw new UnsupportedOperationException("Empty collection can't be reduced.");
        Object joined = chunks.next();
        while(chunks.hasNext()) {
            String next = (String)chunks.next();
            joined = (String)joined + next;
        }
        return (String)joined;
    }

    public final void remove(String key) {
        String countKey = key.concat("_numberOfChunks");
        String countText = String.valueOf(0);
        Context activityContext = this.context;
        Context applicationContext = activityContext.getApplicationContext();
        String storedCount = applicationContext.getSharedPreferences("SecurePreferences", 0).getString(countKey, null);
        try {
            if(!TextUtils.isEmpty(storedCount)) {
                countText = x_2.f(applicationContext, storedCount);
            }
        } catch (b5.a_2 ignored) {
        }
        IntRange range = RangesKt.until(0, Integer.parseInt(countText));
        ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(range, 10));
        Iterator iterator = range.iterator();
        while(iterator.hasNext()) {
            String chunkKey = key + ((IntIterator)iterator).nextInt();
            // apply() commits each removal asynchronously.
            activityContext.getApplicationContext().getSharedPreferences("SecurePreferences", 0).edit().remove(chunkKey).apply();
            list.add(Unit.INSTANCE);
        }
        String countKeyToRemove = key.concat("_numberOfChunks");
        // The count entry goes last. If the count could not be read, only this entry is deleted
        // and any pieces stay.
        activityContext.getApplicationContext().getSharedPreferences("SecurePreferences", 0).edit().remove(countKeyToRemove).apply();
    }

    public final void save(String key, String value) throws b5.a_2 {
        int size = this.chunkSize;
        if(size <= 0 || size <= 0) {
            String message = "size " + size + " must be greater than zero.";
            throw new IllegalArgumentException(message.toString());
        }
        int length = value.length();
        // Worked example: a 500-character value gives fullChunks 2 and remainder 20, so extraChunk
        // is 1 and the list is sized for 3 pieces.
        int fullChunks = length / size;
        int remainder = length % size;
        int index = 0;
        int extraChunk = remainder == 0 ? 0 : 1;
        ArrayList list = new ArrayList<>(fullChunks + extraChunk);
        int end;
        // For 500 characters the pieces are [0,240), [240,480) and [480,500), because the final
        // end is clamped to length. An empty value yields no pieces and a stored count of "0".
        for(int start = 0; start >= 0 && start < length; start = end) {
            end = start + size;
            CharSequence sequence = value.subSequence(start, end >= 0 && end <= length ? end : length);
            KtRuntime.checkParameterNotNull(sequence, "it");
            list.add(sequence.toString());
        }
        String countKey = key.concat("_numberOfChunks");
        String countText = String.valueOf(list.size());
        ReplayActivity activityContext = this.context;
        // The count is written before the pieces. If a later put throws, load finds a piece
        // missing and returns null.
        SecurePreferences.put(activityContext, countKey, countText);
        for(Object item : list) {
            int nextIndex = index + 1;
            if(index < 0) {
                throw new ArithmeticException("Index overflow has happened.");
            }
            String chunk = (String)item;
            SecurePreferences.put(activityContext, key + index, chunk);
            index = nextIndex;
        }
    }
}
