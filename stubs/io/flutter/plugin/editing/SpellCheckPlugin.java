// Stand-in for the Flutter embedding's spell check plug-in: the TextServicesManager's spell checker suggestions for Dart's text.
package io.flutter.plugin.editing;

import android.view.textservice.SentenceSuggestionsInfo;
import android.view.textservice.SpellCheckerSession;
import android.view.textservice.SuggestionsInfo;
import android.view.textservice.TextInfo;
import android.view.textservice.TextServicesManager;
import app.callbacks2.ResultCallback;
import io.flutter.embedding.engine.FlutterEngine;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SpellCheckPlugin implements SpellCheckerSession.SpellCheckerSessionListener {
    private static final int MAX_SUGGESTIONS = 5;
    private final FlutterEngine engine;
    private SpellCheckerSession session;
    private ResultCallback pending;

    public SpellCheckPlugin(FlutterEngine engine) {
        this.engine = engine;
    }

    /** Answers the text's misspelled spans: start and end index and the suggestions for each. */
    public void initiateSpellCheck(String locale, String text, ResultCallback result) {
        // A new request replaces any pending callback here, so the earlier callback is never
        // answered; Flutter's plugin instead answers the new request with an error while an
        // earlier one is still pending.
        pending = result;
        if (session == null) {
            session = engine.view.getContext().getSystemService(TextServicesManager.class)
                    .newSpellCheckerSession(null, Locale.forLanguageTag(locale), this, true);
        }
        if (session == null) {
            // No spell checker on the device: nothing is suggested.
            onGetSentenceSuggestions(new SentenceSuggestionsInfo[0]);
            return;
        }
        session.getSentenceSuggestions(new TextInfo[] {new TextInfo(text)}, MAX_SUGGESTIONS);
    }

    @Override
    public void onGetSuggestions(SuggestionsInfo[] results) {
    }

    @Override
    public void onGetSentenceSuggestions(SentenceSuggestionsInfo[] results) {
        List<Map<String, Object>> spans = new ArrayList<>();
        SentenceSuggestionsInfo sentence = results.length == 0 ? null : results[0];
        for (int i = 0; sentence != null && i < sentence.getSuggestionsCount(); i++) {
            SuggestionsInfo info = sentence.getSuggestionsInfoAt(i);
            List<String> suggestions = new ArrayList<>();
            for (int j = 0; j < info.getSuggestionsCount(); j++) {
                if (!info.getSuggestionAt(j).isEmpty()) suggestions.add(info.getSuggestionAt(j));
            }
            if (suggestions.isEmpty()) continue;
            Map<String, Object> span = new HashMap<>();
            span.put("startIndex", sentence.getOffsetAt(i));
            span.put("endIndex", sentence.getOffsetAt(i) + sentence.getLengthAt(i) - 1);
            span.put("suggestions", suggestions);
            spans.add(span);
        }
        ResultCallback result = pending;
        pending = null;
        result.success(spans);
    }
}
