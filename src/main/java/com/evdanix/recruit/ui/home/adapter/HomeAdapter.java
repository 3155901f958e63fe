/*
 * Shows the recruit home list from the caller's items list, read at every bind and click.
 * getItemViewType gives the banner row to any entry that is not a RecruitJobEntity and the job row
 * otherwise. onBindViewHolder fills the banner from the ad list, or fills the job texts and maps
 * salary, working years and degree codes to text through MapDataHelper. Banner item taps go to
 * bannerClickListener. The close button and job rows go to itemClickListener with a type constant,
 * the entry and its position.
 */
package com.evdanix.recruit.ui.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.recruit.R;
import com.evdanix.recruit.entity.RecruitAdEntity;
import com.evdanix.recruit.entity.RecruitJobEntity;
import com.evdanix.recruit.ui.home.view.BannerView;

import duia.duiaapp.core.helper.MapDataHelper;
import duia.duiaapp.core.impl.ItemClickListener;
import duia.duiaapp.core.view.BaseBanner;

import java.util.List;

/**
 * List of the recruit home tab. Index 0 may hold the ad list (a List of RecruitAdEntity), shown as
 * a banner with a close button; every other entry is a RecruitJobEntity row. The close button
 * reports type TYPE_CLOSE_AD, a job row TYPE_JOB, both through ItemClickListener.OnItemClick.
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Passed as the first OnItemClick argument, so one listener can tell a banner close from a job
     * tap.
     */
    public static final int TYPE_CLOSE_AD = 16716033;
    public static final int TYPE_JOB = 16716034;
    /**
     * The only two values getItemViewType returns.
     */
    private static final int VIEW_AD = 0;
    private static final int VIEW_JOB = 1;

    private final Context context;
    private final List<Object> items;
    private final ItemClickListener itemClickListener;
    private final BaseBanner.BannerItemClickListener bannerClickListener;

    public HomeAdapter(Context context, List<Object> items, ItemClickListener itemClickListener,
                       BaseBanner.BannerItemClickListener bannerClickListener) {
        this.context = context;
        this.items = items;
        this.itemClickListener = itemClickListener;
        this.bannerClickListener = bannerClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a job, including the ad list, gets the banner row.
        return items.get(position) instanceof RecruitJobEntity ? VIEW_JOB : VIEW_AD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == VIEW_AD) {
            return new AdHolder(inflater.inflate(R.layout.item_recruit_home_ad, parent, false));
        }
        return new JobHolder(inflater.inflate(R.layout.item_recruit_home_job, parent, false));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (holder instanceof AdHolder) {
            AdHolder adHolder = (AdHolder) holder;
            // The entry is cast to the ad list and handed to the banner with 0 as the second
            // argument.
            adHolder.banner.setBannerData((List<RecruitAdEntity>) item, 0);
            adHolder.banner.setOnItemClickL(bannerClickListener);
            return;
        }
        RecruitJobEntity job = (RecruitJobEntity) item;
        JobHolder jobHolder = (JobHolder) holder;
        MapDataHelper map = MapDataHelper.getInstance();
        // The position is kept as the row's tag. The click listener is set once per holder, so it
        // reads the position of the latest bind.
        jobHolder.itemView.setTag(position);
        jobHolder.jobName.setText(job.getName());
        jobHolder.salary.setText(map.getContentByCode(job.getSalary(), 12034));
        jobHolder.companyName.setText(job.getJcName());
        jobHolder.place.setText(job.getCity());
        jobHolder.years.setText(map.getContentByCode(job.getWorkingLife(), 12037));
        // A negative education level shows the text for no degree requirement instead of a code
        // lookup.
        jobHolder.degree.setText(job.getEduLevel() < 0 ? "学历不限" : map.getContentByCode(job.getEduLevel(), 12033));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return items == null ? 0 : items.size();
    }

    class AdHolder extends RecyclerView.ViewHolder {
        final BannerView banner;

        AdHolder(View itemView) {
            super(itemView);
            banner = (BannerView) itemView.findViewById(R.id.banner_recruit);
            itemView.findViewById(R.id.iv_ad_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // Reports the entry at index 0, where the ad list sits.
                        itemClickListener.OnItemClick(TYPE_CLOSE_AD, items.get(0), 0);
                    }
                }
            });
        }
    }

    class JobHolder extends RecyclerView.ViewHolder {
        final TextView jobName;
        final TextView salary;
        final TextView companyName;
        final TextView place;
        final TextView years;
        final TextView degree;

        JobHolder(View itemView) {
            super(itemView);
            jobName = (TextView) itemView.findViewById(R.id.tv_job_name);
            salary = (TextView) itemView.findViewById(R.id.tv_money);
            companyName = (TextView) itemView.findViewById(R.id.tv_company_name);
            place = (TextView) itemView.findViewById(R.id.tv_place);
            years = (TextView) itemView.findViewById(R.id.tv_years);
            degree = (TextView) itemView.findViewById(R.id.tv_degree);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag set in onBindViewHolder; setTag boxed the int into an Integer.
                    int position = (Integer) v.getTag();
                    if (itemClickListener != null) {
                        itemClickListener.OnItemClick(TYPE_JOB, items.get(position), position);
                    }
                }
            });
        }
    }
}
