/*
 * Loads and shows an image drift ad. performLoad reports the start, then passes an entity built
 * from the material's image_src and a .temp path in the cache directory to the object from
 * AdResourceManager.getDownloader(). Its one-argument a callback renames the temp file to a .gif
 * or .jpg name, stores the result in cachedFile and reports success; its c callback reports
 * failure. show opens AdActivity with the unit, and destroy drops any pending request.
 */
package com.sigmob.sdk.drift;

import android.content.Context;
import android.text.TextUtils;

import com.sigmob.sdk.base.common.AdActivity;
import com.sigmob.sdk.base.common.AdAdapter;
import com.sigmob.sdk.base.common.AdResourceManager;
import com.sigmob.sdk.base.common.BaseAdAdapter;
import com.sigmob.sdk.base.common.logging.SigmobLog;
import com.sigmob.sdk.base.common.utils.CacheDirUtils;
import com.sigmob.sdk.base.common.utils.FileNameUtils;
import com.sigmob.sdk.base.common.utils.FileTypeUtils;
import com.sigmob.sdk.base.models.BaseAdUnit;
import com.sigmob.sdk.base.models.sigdsp.pb.MaterialMeta;
import com.sigmob.volley.toolbox.d;
import com.sigmob.volley.toolbox.d.a;
import com.sigmob.volley.toolbox.f;
import com.sigmob.volley.toolbox.g;

import java.io.File;
import java.util.Map;

class DriftImageAd extends BaseAdAdapter {
    protected DriftImageAd(AdAdapter.Listener bidListener) {
        super(bidListener);
    }

    /**
     * Handle returned by the download call; destroy calls g() on it and clears it.
     */
    private g.a loadReuqest;

    @Override
    public void destroy() {
        super.destroy();
        if (loadReuqest != null) {
            loadReuqest.g();
            loadReuqest = null;
        }
    }

    @Override
    protected void performLoad(Context context, AdAdapter.Listener listener) {

        // Stored so the download callbacks, which run later, can reach the listener.
        this.loadListener = listener;

        if (loadListener != null) {
            // Start is reported even when adUnit is null and nothing is fetched.
            loadListener.onLoadStart(adUnit);
        }

        if (adUnit != null) {
            MaterialMeta mMaterialMeta = adUnit.getMaterial();

            g imageDownloader = AdResourceManager.getDownloader();
            // With no downloader nothing follows: neither success nor failure reaches the
            // listener.
            if (imageDownloader != null) {
                // This name is the base for the .temp, .gif and .jpg paths below.
                final String imageName = FileNameUtils.fromUrl(mMaterialMeta.image_src);
                d imageEntity = new d();

                imageEntity.a = mMaterialMeta.image_src;
                imageEntity.b = a.PICTURE;
                // The success callback reads this .temp path back from the entity.
                imageEntity.c = CacheDirUtils.getCachePath() + File.separator + imageName + ".temp";
                loadReuqest = imageDownloader.a(imageEntity, new f.a() {
                    @Override
                    public void a(d imageEntity) {
                        File targetFile_temp = new File(imageEntity.c);

                        File targetFile;

                        if (targetFile_temp.exists()) {

                            String type = FileTypeUtils.getType(imageEntity.c);

                            // Only a detected gif keeps .gif; any other type is saved as .jpg.
                            if (type.equals("gif")) {
                                targetFile = new File(CacheDirUtils.getCachePath() + File.separator + imageName + ".gif");
                            }else {
                                targetFile = new File(CacheDirUtils.getCachePath() + File.separator + imageName + ".jpg");
                            }

                            // An existing final file is deleted first so the rename can take its
                            // name.
                            if(targetFile.exists()){
                                targetFile.delete();
                            }

                            targetFile_temp.renameTo(targetFile);

                        } else {
                            // no temp file: fall back to an already cached gif or jpg
                            targetFile = new File(CacheDirUtils.getCachePath() + File.separator + imageName + ".gif");
                            File targetFile_other = new File(CacheDirUtils.getCachePath() + File.separator + imageName + ".jpg");

                            // The gif is preferred. With neither file present, cachedFile becomes
                            // null, yet success is still reported.
                            if (!targetFile.exists()) {
                                if (targetFile_other.exists()) {
                                    targetFile = targetFile_other;
                                } else {
                                    targetFile = null;
                                }
                            }
                        }

                        cachedFile = targetFile;

                        if (loadListener != null) {
                            loadListener.onLoadSuccess(adUnit);
                        }
                    }

                    // The three-argument a callback and the b callback do nothing.
                    @Override
                    public void a(d imageEntity, long downloadedBytes, long totalBytes) {

                    }

                    @Override
                    public void b(d imageEntity) {

                    }

                    // The message comes from imageEntity.i and is replaced by the string form of
                    // i.a.a when i.a is non-null. The error is logged whether or not a listener is
                    // set.
                    @Override
                    public void c(d imageEntity) {
                        if (loadListener != null) {
                            String msg = imageEntity.i.getMessage();

                            if (imageEntity.i.a != null) {
                                msg = String.valueOf(imageEntity.i.a.a);
                            }

                            loadListener.onLoadFailed(adUnit, msg);
                        }
                        SigmobLog.e("onErrorResponse: ",imageEntity.i);
                    }
                });
            }
        }
    }

    @Override
    public void show(Context context, BaseAdUnit baseAdUnit, Map<String, Object> localExtras) {

        // A null unit falls back to the one loaded through this adapter.
        if (baseAdUnit == null) {
            baseAdUnit = adUnit;
        }
        super.show(context, baseAdUnit, localExtras);
        AdActivity.start(context, AdActivity.class, baseAdUnit, broadcastIdentifier);
    }

    @Override
    public void loadAd(Context context, Map<String, Object> map, BaseAdUnit baseAdUnit) {
        super.loadAd(context, map, baseAdUnit);
    }

    /**
     * Set by the success callback; null before then, or when no cached file is found.
     */
    File cachedFile;

    public File getCachedFile() {
        return cachedFile;
    }

    @Override
    protected boolean isValid(BaseAdUnit baseAdUnit) {
        // A unit is valid only with material, a non-empty getCrid value and a non-empty image_src.
        if (baseAdUnit.getMaterial() == null) {
            return false;
        }

        MaterialMeta mMaterialMeta = baseAdUnit.getMaterial();


        return !TextUtils.isEmpty(baseAdUnit.getCrid())
                && !TextUtils.isEmpty(mMaterialMeta.image_src);
    }
}
