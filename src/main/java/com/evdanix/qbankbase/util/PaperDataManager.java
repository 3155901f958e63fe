/*
 * Keeps the currently opened paper in memory as a singleton and saves it to a disk cache under a
 * key built from its paper id and user paper id. The key itself is stored in shared preferences.
 * setPaper flattens the paper into two lists: titles holds every group's titles in order, and
 * allTitles is the same list except that each template-4 title is replaced by its data titles.
 * Getters reload from disk when their in-memory data is empty, so they still work after a restart
 * as long as a key and a cached paper exist. clearAll empties the disk cache and memory but leaves
 * the stored key.
 */
package com.evdanix.qbankbase.util;

import android.text.TextUtils;

import com.evdanix.library.duia_utils.SpUtils;
import com.evdanix.qbankbase.bean.Paper;
import com.evdanix.qbankbase.bean.Title;
import com.evdanix.qbankbase.bean.TitleGroup;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.core.helper.AppContextHolder;

import io.reactivex.Flowable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import org.reactivestreams.Publisher;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ResultOfMethodCallIgnored") public class PaperDataManager {

    /**
     * Lives under the app's files directory in "qbank_paper_data". It is opened once, on the first
     * getInstance call, and shared from then on.
     */
    private static DiskCache diskCache;
    private static PaperDataManager instance;

    /**
     * An in-memory copy of the key kept in preferences; empty means it has not been read yet.
     */
    private String paperKey;
    private Paper<TitleGroup> paper;
    private List<Title> titles = new ArrayList<>();
    private List<Title> allTitles = new ArrayList<>();
    private List<Title> didTitles = new ArrayList<>();

    private PaperDataManager() {

    }

    public static PaperDataManager getInstance() {
        if (instance == null) {
            instance = new PaperDataManager();
        }
        if (diskCache == null) {
            diskCache = DiskCache.open(new File(AppContextHolder.getContext().getFilesDir(), "qbank_paper_data"));
        }
        return instance;
    }

    /**
     * Reads preferences only while the in-memory key is empty, so a key set through setPaperKey is
     * returned directly. Gives an empty string when nothing is stored.
     */
    public String getPaperKey() {
        if (TextUtils.isEmpty(paperKey)) {
            paperKey = SpUtils.getString(AppContextHolder.getContext(), "qbank_paper_data", "PaperKey", "");
        }
        return paperKey;
    }

    public void setPaperKey(String key) {
        SpUtils.putString(AppContextHolder.getContext(), "qbank_paper_data", "PaperKey", key);
        paperKey = key;
    }

    public void setPaper(Paper<TitleGroup> result) {
        if (result != null) {
            // The key is a plain concatenation: paper id 12 and user paper id 345 give "12345". It
            // is stored before savePaper runs below, so the paper is written under the new key.
            setPaperKey(result.getPaperId() + "" + result.getUserPaperId());
            paper = result;
            // Both lists are cleared and rebuilt on each call. These Flowables have no scheduler
            // and run synchronously, so the lists are complete when setPaper returns.
            titles.clear();
            Flowable.fromIterable(paper.getTitleGroups())
                    .flatMap(new Function<TitleGroup, Publisher<Title>>() {
                        @Override
                        public Publisher<Title> apply(@NonNull TitleGroup titleGroup) throws Exception {
                            return Flowable.fromIterable(titleGroup.getTitles());
                        }

                    })
                    .subscribe(new Consumer<Title>() {
                        @Override
                        public void accept(@NonNull Title title) throws Exception {
                            titles.add(title);
                        }

                    });

            allTitles.clear();
            Flowable.fromIterable(paper.getTitleGroups())
                    .flatMap(new Function<TitleGroup, Publisher<Title>>() {
                        @Override
                        public Publisher<Title> apply(@NonNull TitleGroup titleGroup) throws Exception {
                            return Flowable.fromIterable(titleGroup.getTitles());
                        }

                    })
                    .flatMap(new Function<Title, Publisher<Title>>() {
                        @Override
                        public Publisher<Title> apply(@NonNull Title title) throws Exception {
                            // A template-4 title adds its data titles in its place; every other
                            // title adds itself.
                            return title.getTitleTemplate() == 4
                                    ? Flowable.fromIterable(title.getDataTitles())
                                    : Flowable.just(title);
                        }

                    })
                    .subscribe(new Consumer<Title>() {
                        @Override
                        public void accept(@NonNull Title title) throws Exception {
                            allTitles.add(title);
                        }

                    });

            // loadPaper goes through setPaper, so every reload also rewrites the cached entry.
            // didTitles is not rebuilt here; getDidTitles recomputes it.
            savePaper();
        }
    }

    public void loadPaper() {
        // Looks up the entry under the stored key. setPaper ignores a null result, leaving memory
        // unchanged.
        setPaper((Paper<TitleGroup>) diskCache.getObject("qbank_paper_data" + getPaperKey()));
    }

    public void savePaper() {
        // Nothing is saved without a key, for example before any paper has been set.
        if (!TextUtils.isEmpty(getPaperKey())) {
            diskCache.put("qbank_paper_data" + getPaperKey(), paper);
        }
    }

    public void clearAll() {
        diskCache.clear();
        paper = null;
        titles.clear();
        didTitles.clear();
        allTitles.clear();
    }

    /**
     * position indexes titles, the unexpanded list, so a template-4 parent counts once. An
     * out-of-range position throws from List.get. Logs and returns null when no paper can be
     * loaded.
     */
    public Title getTitle(int position) {
        if (titles == null || titles.size() == 0) {
            loadPaper();
        }
        Title result;
        if (titles != null && titles.size() != 0) {
            result = titles.get(position);
        } else {

            Log.e("QBankLog", "DataManager_Erro: getTitle is null ");
            result = null;
        }
        return result;
    }

    /**
     * Returns the internal list itself, so changes made by callers show up here. The empty
     * fallback is a new list on each call.
     */
    public List<Title> getTitles() {
        if (titles == null || titles.size() == 0) {
            loadPaper();
        }
        List<Title> result;
        if (titles != null && titles.size() != 0) {
            result = titles;
        } else {

            Log.e("QBankLog", "DataManager_Erro: getTitles is null ");
            result = new ArrayList<>();
        }
        return result;
    }

    /**
     * Searches only top-level titles, so the id of a template-4 data title finds no group and
     * gives null.
     */
    public TitleGroup getTitleGroup(int titleId) {
        if (paper == null) {
            loadPaper();
        }
        if (paper != null) {
            for (TitleGroup titleGroup : paper.getTitleGroups()) {
                for (Title title : titleGroup.getTitles()) {
                    if (title.getTitleId() == titleId) {
                        return titleGroup;
                    }
                }
            }
            return null;

        } else {
            Log.e("QBankLog", "DataManager_Erro: getTitleGroup is null ");
            return null;
        }
    }

    /**
     * The index counts top-level titles and matches positions in titles, so a data title's id maps
     * to its parent's index. Example: groups [A, B] and [C], where B has template 4 with data
     * title D, give A→0, B→1, D→1 and C→2.
     */
    public int getTitleIndex(int titleId) {
        int index = 0;

        if (paper == null) {
            loadPaper();
        }
        if (paper != null) {
            for (TitleGroup titleGroup : paper.getTitleGroups()) {
                for (Title title : titleGroup.getTitles()) {
                    if (title.getTitleId() == titleId) {
                        return index;
                    }
                    if (title.getTitleTemplate() == 4) {
                        for (Title title1 : title.getDataTitles()) {
                            if (title1.getTitleId() == titleId) {
                                return index;
                            }
                        }
                    }
                    index++;
                }
            }
            // 未找到时返回 0
            return 0;
        } else {
            Log.e("QBankLog", "DataManager_Erro: getTitleIndex is null ");
            return index;
        }
    }

    public Paper<TitleGroup> getPaper() {
        if (paper == null) {
            loadPaper();
        }
        if (paper == null) {
            Log.e("QBankLog", "DataManager_Erro: getPaper is null ");
        }
        return paper;
    }

    /**
     * Reloads only when allTitles is empty, and returns the internal list itself.
     */
    public List<Title> getAllTitles() {
        if (allTitles == null || allTitles.size() == 0) {
            loadPaper();
        }
        List<Title> result;
        if (allTitles != null && allTitles.size() != 0) {
            result = allTitles;
        } else {
            Log.e("QBankLog", "DataManager_Erro: getTitlesAll is null ");
            result = new ArrayList<>();
        }
        return result;
    }

    /**
     * Recomputed from allTitles on every call. When the paper state is 4 it keeps each title whose
     * state is not 2; otherwise it keeps only titles in state 5. The same internal list object is
     * returned each time, so earlier references also see the new contents.
     */
    public List<Title> getDidTitles() {
        if (allTitles == null || allTitles.size() == 0) {
            loadPaper();
        }
        List<Title> result;
        if (allTitles != null && allTitles.size() != 0) {
            didTitles.clear();
            Flowable.fromIterable(allTitles)
                    .filter(new Predicate<Title>() {
                        @Override
                        public boolean test(@NonNull Title title) throws Exception {
                            if (paper.getPaperState() == 4) {
                                return title.getTitleState() != 2;
                            } else {
                                return title.getTitleState() == 5;
                            }
                        }

                    })
                    .subscribe(new Consumer<Title>() {
                        @Override
                        public void accept(@NonNull Title title) throws Exception {
                            didTitles.add(title);
                        }

                    });

            result = didTitles;
        } else {

            Log.e("QBankLog", "DataManager_Erro: getDidTitles is null ");
            result = new ArrayList<>();
        }
        return result;
    }

    /**
     * Unlike getTitleIndex, this never reloads and counts from 1. For allTitles [A, D, C], D gives
     * 2. Gives -1 when no title matches.
     */
    public int getAllTitleIndex(int titleId) {
        int index = 0;
        if (allTitles != null) {
            for (Title title : allTitles) {
                index++;
                if (title.getTitleId() == titleId) {
                    return index;
                }
            }
            return -1;
        } else {
            return -1;
        }
    }
}
