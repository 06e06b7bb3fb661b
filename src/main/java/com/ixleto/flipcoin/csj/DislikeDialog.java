/*
 * Builds a plain list dialog from an ad's DislikeInfo. Filter-word names come first in their given
 * order, followed by the personalization prompt's name when there is one. A tap maps its row
 * position back to the filter word or the prompt, reports it to whichever listener is set, and
 * dismisses the dialog. Listeners may be set after construction, because they are read only when a
 * row is tapped.
 */
package com.ixleto.flipcoin.csj;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;

import java.util.ArrayList;
import java.util.List;

/**
 * The custom dislike dialog for a CSJ ad: it lists the ad's filter words, and its personalization
 * prompt where it has one; picking a row reports it and closes the dialog.
 */
public class DislikeDialog extends Dialog {
    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }

    public interface OnPersonalizationPromptClick {
        void onClick(PersonalizationPrompt personalizationPrompt);
    }

    private OnDislikeItemClick onDislikeItemClick;
    private OnPersonalizationPromptClick onPersonalizationPromptClick;

    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        final List<FilterWord> filterWords = dislikeInfo.getFilterWords();
        final PersonalizationPrompt prompt = dislikeInfo.getPersonalizationPrompt();
        List<String> rows = new ArrayList<>();
        for (FilterWord filterWord : filterWords) {
            rows.add(filterWord.getName());
        }
        // The prompt row is appended only when a prompt exists, so when it is present it is always
        // the last row.
        if (prompt != null) {
            rows.add(prompt.getName());
        }
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows below filterWords.size() are filter words, so with three words, position 3
                // can only be the prompt row.
                if (position < filterWords.size()) {
                    if (onDislikeItemClick != null) {
                        onDislikeItemClick.onItemClick(filterWords.get(position));
                    }
                } else if (onPersonalizationPromptClick != null) {
                    onPersonalizationPromptClick.onClick(prompt);
                }
                // The dialog closes even when no listener is set for the tapped row.
                dismiss();
            }
        });
        setContentView(listView);
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        this.onDislikeItemClick = onDislikeItemClick;
    }

    public void setOnPersonalizationPromptClick(OnPersonalizationPromptClick onPersonalizationPromptClick) {
        this.onPersonalizationPromptClick = onPersonalizationPromptClick;
    }
}
