/*
 * Presents a section's detail row: a video area hosting a fragment, title, score, summary, labels,
 * favor and feedback buttons, and an optional ad image. Creating a holder wires click handlers
 * that forward to the listener field and makes sure the fragment sits in the lyt_duck container.
 * Binding repeats that fragment check, fills the texts with fallbacks, refreshes the label list
 * and starts an ad image load whose ImageLoadCallback decides the ad's final visibility.
 */
package com.home.rows;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.Presenter;

import com.adapter.ListAdapter;
import com.c.data.SectionVodDetail;
import com.c.data.StaticImage;
import com.c.data.VodDetail;
import com.c.leanback.ui.ScaleConstraintLayout;
import com.c.leanback.ui.ScaleImgConstraintLayout;
import com.c.marketing.base.ItemInfo;
import com.click.ClickUtil;
import kotlin.collections.EmptyList;
import kotlin.Unit;
import com.google.android.material.imageview.ShapeableImageView;
import com.hhk.tv1.R;
import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;
import com.log.Logger;
import com.ads.AdRepository;
import com.calsato.DelayedRunnable;
import com.calsato.PostedRunnable;
import com.text.StringChecks;
import com.dimen.DimenUtil;
import com.views.ViewInflater;

import java.util.List;

public final class SectionDetailPresenter extends Presenter {
    /**
     * This manager's lyt_duck container receives the fragment, both when a holder is created and
     * when it is bound.
     */
    public final FragmentManager fragmentManager;
    /**
     * The one fragment instance this presenter places into lyt_duck; every replace passes this
     * same object.
     */
    public final Fragment fragment;
    /**
     * Set from outside and read at click time, so it may be assigned after holders exist; while it
     * is null, clicks do nothing.
     */
    public SectionDetailListener listener;

    /**
     * Caches the row's views once, builds the label grid and attaches the focus listener, so bind
     * only writes data.
     */
    public final class SectionDetailViewHolder extends Presenter.ViewHolder {
        public final FrameLayout vodLayout;
        public final FrameLayout tipLayout;
        public final TextView tipText;
        public final TextView titleText;
        public final TextView doubanText;
        public final TextView descText;
        public final ScaleConstraintLayout descLayout;
        public final ScaleConstraintLayout fullLayout;
        public final ScaleConstraintLayout favorLayout;
        public final ScaleConstraintLayout feedbackLayout;
        public final ScaleImgConstraintLayout adLayout;
        public final ShapeableImageView adImage;
        public final ListAdapter labelAdapter;
        /**
         * Created once per holder and handed to DetailFocusListener, which removes and reposts
         * this same instance on every focus change.
         */
        public final Runnable hideTipRunnable;

        public SectionDetailViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.lyt_vod);
            this.vodLayout = (FrameLayout) findViewById;
            View findViewById2 = view.findViewById(R.id.list_label);
            HorizontalGridView horizontalGridView = (HorizontalGridView) findViewById2;
            View findViewById3 = view.findViewById(R.id.lyt_full_tip);
            this.tipLayout = (FrameLayout) findViewById3;
            View findViewById4 = view.findViewById(R.id.txt_full_tip);
            this.tipText = (TextView) findViewById4;
            View findViewById5 = view.findViewById(R.id.txt_title);
            this.titleText = (TextView) findViewById5;
            View findViewById6 = view.findViewById(R.id.txt_douban);
            this.doubanText = (TextView) findViewById6;
            View findViewById7 = view.findViewById(R.id.txt_desc);
            this.descText = (TextView) findViewById7;
            View findViewById8 = view.findViewById(R.id.lyt_desc);
            this.descLayout = (ScaleConstraintLayout) findViewById8;
            View findViewById9 = view.findViewById(R.id.lyt_full);
            this.fullLayout = (ScaleConstraintLayout) findViewById9;
            View findViewById10 = view.findViewById(R.id.lyt_favor);
            this.favorLayout = (ScaleConstraintLayout) findViewById10;
            View findViewById11 = view.findViewById(R.id.lyt_feedback);
            this.feedbackLayout = (ScaleConstraintLayout) findViewById11;
            View findViewById12 = view.findViewById(R.id.lyt_detail_ad);
            this.adLayout = (ScaleImgConstraintLayout) findViewById12;
            View findViewById13 = view.findViewById(R.id.detail_ad);
            this.adImage = (ShapeableImageView) findViewById13;
            // Backs the horizontal label grid; bind clears and refills it for each item.
            this.labelAdapter = new ListAdapter(new LabelPresenter());
            this.hideTipRunnable = new DelayedRunnable(this);
            Context context = view.getContext();
            Resources resources = context.getResources();
            // Labels are spaced 24 dp apart horizontally with no vertical spacing, converted to
            // pixels with the view's resources.
            horizontalGridView.setHorizontalSpacing(DimenUtil.dpToPx(resources, 24));
            Context context2 = view.getContext();
            Resources resources2 = context2.getResources();
            horizontalGridView.setVerticalSpacing(DimenUtil.dpToPx(resources2, 0));
            // A null presenter selector makes ItemBridgeAdapter use the one from labelAdapter, so
            // the LabelPresenter given above renders each label.
            horizontalGridView.setAdapter(new ItemBridgeAdapter(this.labelAdapter, null));
            this.vodLayout.setOnFocusChangeListener(new DetailFocusListener(this));
        }
    }

    /**
     * Both the video area and the full-screen button call onFullScreenClick, and onFavorClick
     * receives the clicked view.
     */
    public interface SectionDetailListener {
        void onDescClick();

        void onFullScreenClick();

        void onFeedbackClick();

        void onFavorClick(View view);
    }

    public SectionDetailPresenter(FragmentManager fragmentManager, Fragment fragment) {
        this.fragmentManager = fragmentManager;
        this.fragment = fragment;
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // Items of any other type are ignored, and the holder keeps whatever it last showed.
        if (item instanceof SectionVodDetail) {
            SectionDetailViewHolder sectionDetailViewHolder = (SectionDetailViewHolder) viewHolder;
            // Add the player fragment to the container, or show it again if it is detached or hidden
            Fragment duckFragment = this.fragmentManager.findFragmentById(R.id.lyt_duck);
            // i ends up 1 when the summary is empty and then selects the fallback description;
            // otherwise it stays 0.
            int i = 0;
            // With no fragment in lyt_duck, the presenter's fragment is put there. A fragment that
            // is added but not visible, or is hidden, is shown, and a visible one is left alone.
            // commit() only schedules the transaction and must run before the host saves its
            // state, or FragmentManager throws.
            if (duckFragment == null) {
                FragmentManager fragmentManager = this.fragmentManager;
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.lyt_duck, this.fragment);
                transaction.commit();
                Logger.debug("vf bind add");
            } else if (!duckFragment.isVisible() || duckFragment.isHidden()) {
                FragmentManager fragmentManager2 = this.fragmentManager;
                FragmentTransaction transaction2 = fragmentManager2.beginTransaction();
                transaction2.show(duckFragment);
                transaction2.commit();
                Logger.debug("vf bind show-");
            }
            TextView textView = sectionDetailViewHolder.titleText;
            SectionVodDetail sectionVodDetail = (SectionVodDetail) item;
            VodDetail data = sectionVodDetail.getData();
            String str = "";
            String title;
            // Missing data or a null title gives empty text, so a recycled holder never keeps an
            // old title.
            if (data == null || (title = data.getTitle()) == null) {
                title = "";
            }
            textView.setText(title);
            TextView textView2 = sectionDetailViewHolder.doubanText;
            VodDetail data2 = sectionVodDetail.getData();
            String scoreText;
            // With no data or no score text, a fixed fallback label is shown.
            if (data2 == null || (scoreText = data2.getKScoreText()) == null) {
                scoreText = "豆瓣：暂无评分";
            }
            textView2.setText(scoreText);
            TextView textView3 = sectionDetailViewHolder.descText;
            VodDetail data3 = sectionVodDetail.getData();
            if (data3 != null) {
                String summary = data3.getSummary();
                if (summary != null) {
                    str = summary;
                }
            }
            // Example: a null or empty summary makes i 1 and shows the fixed fallback sentence; a
            // summary of "abc" keeps i 0 and is shown as is.
            if (str.length() == 0) {
                i = 1;
            }
            textView3.setText(i != 0 ? "视频内详，直接观看，享受更多精彩内容" : str);
            // The activated state is set on every bind, including false, so a recycled holder
            // drops an earlier favored state.
            sectionDetailViewHolder.favorLayout.setActivated(sectionVodDetail.isFavor());
            VodDetail data4 = sectionVodDetail.getData();
            List labels;
            // A missing data object or a null label list becomes an empty list, which leaves the
            // grid empty after the clear.
            if (data4 == null || (labels = data4.detailLabel()) == null) {
                labels = EmptyList.INSTANCE;
            }
            // Clearing first drops the labels of the previously bound item; addAll at index 0 then
            // fills the now empty adapter.
            sectionDetailViewHolder.labelAdapter.clear();
            sectionDetailViewHolder.labelAdapter.addAll(0, labels);
            // PostedRunnable gets the holder and runs later on the main thread through
            // fullLayout's queue, after this bind has returned.
            sectionDetailViewHolder.fullLayout.post(new PostedRunnable(sectionDetailViewHolder));
            String adPlace = sectionVodDetail.getAdPlace();
            // A blank ad place hides the ad and returns. Every other field is already bound by
            // this point, so the early return skips only the ad.
            if (StringChecks.isBlank(adPlace)) {
                sectionDetailViewHolder.adLayout.setVisibility(8);
                Logger.debug("Top-MK --- no");
                return;
            }
            // AdRepository may have no item for the place, and that case hides the ad the same
            // way.
            ItemInfo itemInfo = AdRepository.getItemInfo(adPlace);
            if (itemInfo == null) {
                sectionDetailViewHolder.adLayout.setVisibility(8);
                Logger.debug("Top-MK --- no2");
                return;
            }
            // Shown before the load starts; ImageLoadCallback hides it again on failure and adds
            // the click handler on success.
            sectionDetailViewHolder.adLayout.setVisibility(0);
            String linkUrl = itemInfo.linkUrl();
            ShapeableImageView shapeableImageView = sectionDetailViewHolder.adImage;
            StaticImage imageStatic = itemInfo.imageStatic();
            Context context = shapeableImageView.getContext();
            ImageLoader imageEngine = Coil.imageLoader(context);
            Context context2 = shapeableImageView.getContext();
            ImageRequest.Builder builder = new ImageRequest.Builder(context2);
            // The request targets adImage and carries the image group and index as extra
            // parameters for Coil components that read them.
            builder.data(imageStatic.imageUrl());
            builder.target(shapeableImageView);
            builder.setParameter("group", imageStatic.getImageGroup());
            builder.setParameter("imageIndex", imageStatic.imageIndex());
            builder.listener(new ImageLoadCallback(sectionDetailViewHolder, itemInfo, linkUrl));
            // enqueue is asynchronous: bind returns at once, and the outcome arrives through
            // ImageLoadCallback.
            imageEngine.enqueue(builder.build());
        }
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        View inflate = ViewInflater.inflate(viewGroup, "parent", R.layout.lb_section_vod_detail, viewGroup, false);
        final SectionDetailViewHolder holder = new SectionDetailViewHolder(inflate);
        // Each button goes through ClickUtil.setClick with a 500 ms argument. The handlers read
        // the listener field at click time and return Unit because the callback is a Kotlin
        // function; only the favor handler passes the clicked view on.
        ClickUtil.setClick(holder.vodLayout, 500L, it -> {
            SectionDetailListener current = SectionDetailPresenter.this.listener;
            if (current != null) {
                current.onFullScreenClick();
            }
            return Unit.INSTANCE;
        });
        ClickUtil.setClick(holder.fullLayout, 500L, it -> {
            SectionDetailListener current = SectionDetailPresenter.this.listener;
            if (current != null) {
                current.onFullScreenClick();
            }
            return Unit.INSTANCE;
        });
        ClickUtil.setClick(holder.descLayout, 500L, it -> {
            SectionDetailListener current = SectionDetailPresenter.this.listener;
            if (current != null) {
                current.onDescClick();
            }
            return Unit.INSTANCE;
        });
        ClickUtil.setClick(holder.favorLayout, 500L, it -> {
            SectionDetailListener current = SectionDetailPresenter.this.listener;
            if (current != null) {
                current.onFavorClick((View) it);
            }
            return Unit.INSTANCE;
        });
        ClickUtil.setClick(holder.feedbackLayout, 500L, it -> {
            SectionDetailListener current = SectionDetailPresenter.this.listener;
            if (current != null) {
                current.onFeedbackClick();
            }
            return Unit.INSTANCE;
        });
        // This is the same fragment check as in bind, run here so the fragment is in place as soon
        // as a holder exists; only the log text differs.
        Fragment duckFragment = this.fragmentManager.findFragmentById(R.id.lyt_duck);
        if (duckFragment == null) {
            FragmentManager fragmentManager = this.fragmentManager;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.lyt_duck, this.fragment);
            transaction.commit();
            Logger.debug("vf createView replace");
        } else if (!duckFragment.isVisible() || duckFragment.isHidden()) {
            FragmentManager fragmentManager2 = this.fragmentManager;
            FragmentTransaction transaction2 = fragmentManager2.beginTransaction();
            transaction2.show(duckFragment);
            transaction2.commit();
            Logger.debug("vf createView show");
        }
        return holder;
    }

    /**
     * Nothing is released on unbind; each bind of a SectionVodDetail overwrites every view it
     * sets.
     */
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    }
}
