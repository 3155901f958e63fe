/*
 * Shows one local image, passed in through newInstance's arguments, across the full screen width.
 * It reads only the file's bounds to get its pixel size. It then sets the view's height to keep
 * the aspect ratio and loads the image scaled to that size.
 */
package com.evdanix.community.ui.pic.ui;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.evdanix.community.R;
import com.evdanix.community.ui.choosepic.model.Img;
import com.evdanix.library.duia_utils.DensityUtils;
import com.evdanix.library.duia_utils.ImageLoader;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.login.core.base.DFragment;

@NBSInstrumented
/**
 * duia_community
 * 单张大图
 */
public class PicFragment extends DFragment {
	private SimpleDraweeView sdv_pic;
	private Img img;
	private int width;
	private int height;
	/**
	 * Stores the image under "args_item", the key initDataBeforeView reads back, so the fragment
	 * should be created through this method.
	 */
	public static PicFragment newInstance(Img image){
		PicFragment fragment = new PicFragment();
		Bundle bundle=new Bundle();
		bundle.putParcelable("args_item",image);
		fragment.setArguments(bundle);
		return fragment;
	}
	@Override
	public int getCreateViewLayoutId() {
		return R.layout.fragment_pic;
	}

	@Override
	public void initDataBeforeView() {
		img= getArguments().getParcelable("args_item");
	}

	@Override
	public void findView(View v, Bundle savedInstanceState) {
		sdv_pic=FBIF(R.id.sdv_pic);
	}

	@Override
	public void initDataAfterView() {

	}

	@Override
	public void initView(View v, Bundle savedInstanceState) {

		// Uses integer math for the height. For example, a 1200×1600 image on a 1080-pixel-wide
		// screen gives 1600×1080/1200 = 1440.
		int[]wh=	getImageWidthHeight(img.getPath());
		 width=wh[0];
		 height=wh[1];

		int maxwidth= DensityUtils.getScreenWidth(getContext());
		int targetwidth=0;
		int targetheight=0;

			targetwidth=maxwidth;
			targetheight=height*maxwidth/width;
		// Only the height is changed; the width stays as the layout sets it.
		ViewGroup.LayoutParams params=sdv_pic.getLayoutParams();
				params.height=targetheight;
		ImageLoader.loadImage(getContext(),sdv_pic,targetwidth,targetheight,ImageLoader.toLocalUri(img.getPath()), ScalingUtils.ScaleType.CENTER_CROP,null);
	}

	@Override
	public void initListener() {

	}

	@Override
	public void onClick(View v) {

		NBSEventTraceEngine.onClickEventEnter(v, this);
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * 获取本地图片的宽度和高度
	 *
	 * @param imgurl 图片的路径
	 * @return 保存图片的宽度和高度的数组
	 */
	public static int[] getImageWidthHeight(String imgurl) {
		BitmapFactory.Options options = null;
		/** * 将inJustDecodeBounds设置为true，只获取图片大小*/
		// 使用options的属性记录图片宽度和高度的值
		options = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decoding fills only outWidth and outHeight and allocates no
		// pixels.
		options.inJustDecodeBounds = true;
		NBSBitmapFactoryInstrumentation.decodeFile(imgurl, options);

		// options.outWidth和options.outHeight分别为图片的实际宽和高
		int[] wh = {options.outWidth, options.outHeight};

		return wh;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
