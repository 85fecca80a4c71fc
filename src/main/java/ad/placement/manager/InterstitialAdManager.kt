/*
 * Coordinates interstitial ads per placement. prepare() creates or reuses an AdSlot in adCache,
 * writes a status string to failStatusMap and starts the slot's AdProvider loading. showAd() later
 * takes that slot's loaded Offer and initializes it. When a placement has no ad of its own and its
 * status is prepare_loading or prepare_nofill, showAd substitutes the default slot's ad or the
 * first loaded ad in the fill order, and that ad is consumed. FrequencyController gates both
 * paths. showAd and prepare throw unless called on the main looper, and the shared maps have no
 * locking.
 */
package ad.placement.manager

import ad.frequency.FrequencyController
import ad.mediation.offer.Offer
import ad.mediation.offer.OfferInitializer
import ad.mediation.provider.AdProvider
import ad.mediation.provider.ProviderFactory
import android.content.Context
import android.os.Looper
import android.text.TextUtils
import app.base.AppContext
import app.interstitial.report.InterstitialReporter
import app.interstitial.state.AdSlot
import app.interstitial.util.Logger
import app.service.ServiceLocator
import kotlin.jvm.internal.Ref

/**
 * 插屏广告：统一入口
 */
object InterstitialAdManager {

    // 默认广告位的状态，首次使用时创建
    private val defaultAdBeanLazy = lazy(AdSlotFactory.INSTANCE)
    /**
     * The lazy delegate builds the default slot on first read, so loadDefaultAd, getDefaultAd and
     * defaultAdBeanOf all work on the same instance.
     */
    private val defaultAdBean: AdSlot
        get() = defaultAdBeanLazy.value

    /**
     * createAdLoader fills this from ServiceLocator whenever it is still null, so a null lookup is
     * tried again on the next call.
     */
    private var adFactory: ProviderFactory? = null

    /**
     * 广告缓存池：记录每个广告 placement 对应的 AdSlot 实例
     * 用于 prepare/show 过程中的状态更新
     * key -> 广告 placement id
     * value -> 广告实例
     */
    private val adCache = mutableMapOf<String, AdSlot>()

    /**
     * prepare 失败缓存：
     * 用于记录每个广告 placement 的失败原因(prepare_loading/prepare_nofill/prepare_noexist/prepare_fail)
     * key -> 广告 placement id
     * value -> 失败原因
     */
    private val failStatusMap = mutableMapOf<String, String>()


    /**
     * 加载默认广告：默认广告未加载且不在加载中时触发加载，供其他广告位没有广告时替代展示
     */
    @JvmStatic
    fun loadDefaultAd() {
        // Three early exits stop a second concurrent load: no default placement is configured, the
        // total show count is over the maximum, or the slot already holds an ad or is loading.
        val defaultPlacement = FrequencyController.INSTANCE.getDefaultPlacement()
        if (defaultPlacement.isEmpty()) {
            Logger.INSTANCE.log("loadDefaultAd ---- not configure default placement", null)
            return
        }

        if (FrequencyController.INSTANCE.isMoreThanMaxCount()) {
            Logger.INSTANCE.log("loadDefaultAd ---- show count more than total max config", null)
            return
        }

        if (defaultAdBean.getLoadedAd() != null || defaultAdBean.isLoading()) {
            Logger.INSTANCE.log("loadDefaultAd ---- default ad do not need to load", null)
            return
        }

        // The loader is created once and kept on the slot for reuse. If creation returns null, the
        // loading flag stays false and nothing else changes.
        var defaultLoader = defaultAdBean.getAdLoader()
        if (defaultLoader == null) {
            defaultLoader = createAdLoader(AppContext.context, defaultPlacement)
            if (defaultLoader == null) {
                Logger.INSTANCE.log("loadDefaultAd ---- get default adLoader fail", null)
                return
            }
            defaultAdBean.setAdLoader(defaultLoader)
        }

        Logger.INSTANCE.log("loadDefaultAd ---- act load default ad", null)
        // Loading is set before load() so that a later call from prepare or showAd stops at the
        // isLoading check above.
        defaultAdBean.setLoading(true)
        val loaderRef = Ref.ObjectRef<AdProvider>()
        loaderRef.element = defaultLoader
        // On failure the slot is left not loading, so the next loadDefaultAd call retries.
        defaultLoader.load(DefaultAdListener(loaderRef))
    }

    /**
     * The object is a singleton, so this returns the same default slot whatever argument is
     * passed.
     */
    @JvmStatic
    fun defaultAdBeanOf(manager: InterstitialAdManager): AdSlot = manager.defaultAdBean

    /**
     * 插屏广告是否可展示
     */
    @JvmStatic
    fun canShow(placementId: String): Boolean {
        // Only queries FrequencyController, passing null where showAd and prepare pass an event
        // code, and records nothing.
        return FrequencyController.INSTANCE.checkPlacementLimit(placementId, null)
    }

    /**
     * 展示插屏广告，需在ui线程调用
     * 调用后，会从缓存池中取出已准备好的广告数据，如果没有，会使用默认广告或其他广告位已加载的广告替代，如果都没有则不展示
     * @param placementId 插屏广告位 id
     * @return 是否展示成功
     */
    @JvmStatic
    fun showAd(placementId: String): Boolean {
        Logger.INSTANCE.log("showAd call ---- $placementId", null)
        // The thread check runs first, so a call off the main thread throws before any event is
        // reported or any frequency is recorded.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw RuntimeException("it is not ui thread")
        }

        // A click-rate limit returns before the start event and before recordFrequency, so a
        // skipped call leaves no attempt count.
        if (FrequencyController.INSTANCE.isCtrLimited()) {
            Logger.INSTANCE.log("showAd fail ---- user click count more than config, skip show", null)
            InterstitialReporter.INSTANCE.reportEvent(
                InterstitialReporter.INSTANCE.getShowEventCode(),
                InterstitialReporter.result,
                "skip",
                InterstitialReporter.INSTANCE.getFromKey(),
                placementId
            )
            return false
        }

        // Past this point, each call reports start and then records a frequency attempt before any
        // limit check, so calls rejected below still count as attempts.
        InterstitialReporter.INSTANCE.reportEvent(
            InterstitialReporter.INSTANCE.getShowEventCode(),
            InterstitialReporter.result,
            "start",
            InterstitialReporter.INSTANCE.getFromKey(),
            placementId
        )

        //1.记录尝试频控
        FrequencyController.INSTANCE.recordFrequency(placementId)

        //2.检查总展示次数限制
        if (!FrequencyController.INSTANCE.isPlacementAllowed(placementId)) {
            // The fail event carries the placement's last prepare status from failStatusMap, or an
            // empty string if there is none.
            InterstitialReporter.INSTANCE.reportEvent(
                InterstitialReporter.INSTANCE.getShowEventCode(),
                InterstitialReporter.result,
                "fail",
                InterstitialReporter.INSTANCE.getFromKey(),
                placementId,
                InterstitialReporter.status,
                getFailStatus(placementId)
            )
            Logger.INSTANCE.log("showAd fail ---- $placementId more than total limit", null)
            return false
        }

        //2、2 检查频控
        if (!FrequencyController.INSTANCE.checkPlacementLimit(
                placementId,
                InterstitialReporter.INSTANCE.getShowEventCode()
            )
        ) {
            // Unlike the other rejections, this path reports no fail event of its own; it only
            // hands the show event code to checkPlacementLimit.
            Logger.INSTANCE.log("showAd fail ---- $placementId not reach condition", null)
            return false
        }

        //3.从缓存中提取广告
        val slot = adCache[placementId]
        // A slot is missing when prepare was never called for this placement, or when prepare
        // removed it because loader creation failed.
        if (slot == null) {
            InterstitialReporter.INSTANCE.reportEvent(
                InterstitialReporter.INSTANCE.getShowEventCode(),
                InterstitialReporter.result,
                "fail",
                InterstitialReporter.INSTANCE.getFromKey(),
                placementId,
                InterstitialReporter.status,
                getFailStatus(placementId)
            )
            Logger.INSTANCE.log("showAd fail ---- $placementId no call prepare", null)
            return false
        }
        // type records where the ad came from: "origin" for the placement's own ad, "default" for
        // the default slot, or another placement id from findOtherReadyAd. It is reported with the
        // success event and decides whether this slot is cleared.
        var ad = slot.getLoadedAd()
        var type = "origin"

        //4.无广告时判断是否切换默认或其他广告
        if (ad == null) {//没有加载好的，检查是否需要展示其他广告（默认or其他）
            Logger.INSTANCE.log("showAd ---- $placementId no cache and check default ad", null)
            // getDefaultAd detaches the substitute from its source slot before any show happens.
            // Clearing the default slot here is also what lets the loadDefaultAd call below start
            // a fresh default load.
            val defaultReplace = getDefaultAd(placementId)
            if (defaultReplace != null) {
                type = defaultReplace.first
                ad = defaultReplace.second
            }
        }

        //检查默认广告，需要时补充加载
        loadDefaultAd()

        // For example, placement "a" with status prepare_fail and no own ad gets no substitute, so
        // it ends here and reports fail with status prepare_fail.
        if (ad == null) {
            InterstitialReporter.INSTANCE.reportEvent(
                InterstitialReporter.INSTANCE.getShowEventCode(),
                InterstitialReporter.result,
                "fail",
                InterstitialReporter.INSTANCE.getFromKey(),
                placementId,
                InterstitialReporter.status,
                getFailStatus(placementId)
            )
            Logger.INSTANCE.log("showAd fail ---- $placementId no cache and no default ad", null)
            return false
        }

        //5、展示广告
        if (ad is OfferInitializer) {
            // Calling initialize with the application context is the show step itself; the success
            // event and recordShow follow it.
            Logger.INSTANCE.log("showAd ---- $placementId act show, show with: $type", null)
            ad.initialize(AppContext.context)
            InterstitialReporter.INSTANCE.reportEvent(
                InterstitialReporter.INSTANCE.getShowEventCode(),
                InterstitialReporter.result,
                "suc",
                InterstitialReporter.INSTANCE.getFromKey(),
                placementId,
                InterstitialReporter.status,
                type
            )
            //6、记录展示
            FrequencyController.INSTANCE.recordShow(placementId)
            // Only the placement's own slot is cleared here, because substitutes were already
            // cleared at their source. Resetting loading lets the next prepare start a new load
            // instead of returning at the loading check.
            if ("origin" == type) {//展示的自己的广告，展示后清理
                slot.setLoadedAd(null)
                slot.setLoading(false)
            }
            return true
        }
        // This is reached when the Offer is not an OfferInitializer; no event is reported.
        return false
    }

    /**
     * 预加载指定广告位的广告，需在主线程调用
     * @param placementId 插屏广告位 id
     * @param ignoreFrequencyCondition 是否忽略频控条件（通常情况下是符合频控条件才触发广告准备加载）,可通过此参数忽略。
     */
    @JvmStatic
    fun prepare(
        placementId: String,
        ignoreFrequencyCondition: Boolean = false
    ) {
        Logger.INSTANCE.log("prepare ---- $placementId", null)
        // Same main-thread rule as showAd, checked before any reporting.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw RuntimeException("it is not ui thread")
        }

        // A click-rate limit also skips the default-ad load below.
        if (FrequencyController.INSTANCE.isCtrLimited()) {
            Logger.INSTANCE.log("prepare fail ---- user click count more than config, skip prepare", null)
            InterstitialReporter.INSTANCE.reportEvent(
                InterstitialReporter.INSTANCE.getPrepareEventCode(),
                InterstitialReporter.result, "skip",
                InterstitialReporter.INSTANCE.getFromKey(),
                placementId
            )
            return
        }

        //触发默认广告加载
        loadDefaultAd()

        InterstitialReporter.INSTANCE.reportEvent(
            InterstitialReporter.INSTANCE.getPrepareEventCode(),
            InterstitialReporter.result,
            "start",
            InterstitialReporter.INSTANCE.getFromKey(),
            placementId
        )

        // An existing slot decides the outcome. If it is loading, the status is set to
        // prepare_loading and the call returns. If it holds both a loader and a loaded ad, a cache
        // event is reported and the call returns. Otherwise the slot is reused for a new load.
        val saveSlot = adCache[placementId]
        if (saveSlot != null) {
            //a、正在加载
            if (saveSlot.isLoading()) {
                InterstitialReporter.INSTANCE.reportEvent(
                    InterstitialReporter.INSTANCE.getPrepareEventCode(),
                    InterstitialReporter.result,
                    "loading",
                    InterstitialReporter.INSTANCE.getFromKey(), placementId
                )
                // Writing prepare_loading lets showAd substitute the default ad or another
                // placement's ad while this load is still pending.
                setPrepareStatus(placementId, "prepare_loading")
                Logger.INSTANCE.log("prepare fail ---- $placementId ad is loading", null)
                return
            }
            //b、有加载好的缓存广告
            if (saveSlot.getAdLoader() != null && saveSlot.getLoadedAd() != null) {
                InterstitialReporter.INSTANCE.reportEvent(
                    InterstitialReporter.INSTANCE.getPrepareEventCode(),
                    InterstitialReporter.result,
                    "cache",
                    InterstitialReporter.INSTANCE.getFromKey(),
                    placementId
                )
                Logger.INSTANCE.log("prepare fail ---- $placementId ad had cache", null)
                return
            }
        }

        //c、准备加载广告
        val newCache = if (saveSlot != null) saveSlot else AdSlot()
        //正在准备
        newCache.setLoading(true)
        // The loading flag and status are set and the slot is cached before the condition check,
        // so a rejected prepare still leaves a slot in adCache for showAd to find.
        setPrepareStatus(placementId, "prepare_loading")
        //更新缓存
        adCache[placementId] = newCache

        //d、检查加载条件
        val condition =
            FrequencyController.INSTANCE.checkPlacementLimit(
                placementId,
                InterstitialReporter.INSTANCE.getPrepareEventCode()
            )
        // The condition is always evaluated, but ignoreFrequencyCondition=true overrides it. With
        // false/false, the slot stays cached with loading false and status prepare_fail, so showAd
        // will not substitute for this placement.
        if (!ignoreFrequencyCondition && !condition) {
            newCache.setLoading(false)
            setPrepareStatus(placementId, "prepare_fail")
            Logger.INSTANCE.log("prepare fail ---- $placementId ad not reach condition", null)
            return
        }

        //e、创建广告加载器
        if (newCache.getAdLoader() == null) {
            // If the factory gives no loader, the slot is dropped from adCache and the status
            // becomes prepare_noexist. showAd then takes its missing-slot path and reports that
            // status.
            val loader =
                createAdLoader(AppContext.context, placementId) ?: run {//创建失败广告加载器
                    setPrepareStatus(placementId, "prepare_noexist")
                    InterstitialReporter.INSTANCE.reportEvent(
                        InterstitialReporter.INSTANCE.getPrepareEventCode(),
                        InterstitialReporter.result,
                        "fail",
                        InterstitialReporter.INSTANCE.getFromKey(),
                        placementId,
                        InterstitialReporter.status, "create_fail"
                    )
                    //缓存信息清理
                    adCache.remove(placementId)
                    return
                }
            newCache.setAdLoader(loader)
        }

        loadAd(newCache, placementId)
    }

    /**
     * 准备插屏广告，不忽略频控条件
     */
    @JvmStatic
    fun prepareSimple(placementId: String) {
        // Gives Java callers a one-argument form, because Kotlin default parameters are not
        // exposed to Java without JvmOverloads.
        prepare(placementId)
    }

    fun setPrepareStatus(placementId: String, status: String) {
        // Overwrites any earlier status. An entry stays until clearFailStatus is called or a later
        // prepare for the same placement rewrites it.
        failStatusMap[placementId] = status
    }

    /**
     * 按填充顺序找寻已加载好的广告缓存，返回第一个，并清理该缓存位置
     * 没有的话返回空
     */
    private fun findOtherReadyAd(): Pair<String, Offer>? {
        // Example: with fill order [a, b, c], where a has no slot, b's slot is empty and c holds
        // an ad, the method returns (c, ad). It then clears c's ad and loading flag so the ad
        // cannot be shown twice.
        val fillOrder = FrequencyController.INSTANCE.getFillOrder()
        if (fillOrder.isNotEmpty()) {
            for (tId in fillOrder) {
                val adSlot = adCache[tId]
                if (adSlot == null) continue
                val loadedAd = adSlot.getLoadedAd()
                if (loadedAd != null) {//已加载好的广告
                    adCache[tId]!!.setLoadedAd(null)
                    adCache[tId]!!.setLoading(false)
                    return Pair<String, Offer>(tId, loadedAd)
                }
            }
        }
        return null
    }

    /**
     * 创建广告位的广告加载器
     */
    private fun createAdLoader(context: Context, placementId: String): AdProvider? {
        // The factory is fetched only when first needed and then reused.
        if (adFactory == null) {
            adFactory = ServiceLocator.getService(ProviderFactory::class.java)
        }
        return adFactory?.createProvider(context, placementId)
    }

    fun setLogEnabled(enabled: Boolean) {
        // Only switches Logger's debug mode.
        Logger.INSTANCE.setDebug(enabled)
    }

    /**
     * 获取替代广告：先从默认 bean中获取，获取不到再从其他广告位已加载的广告中获取
     */
    private fun getDefaultAd(placementId: String): Pair<String, Offer>? {
        // The default slot is tried before the fill order. Taking its ad also resets its loading
        // flag, so the default slot is left empty and idle.
        if (shouldReplaceWithDefault(placementId)) {
            //a、默认广告
            val default = defaultAdBean.getLoadedAd()
            if (default != null) {
                Logger.INSTANCE.log("getDefaultAD ---- $placementId replace with default AD", null)
                defaultAdBean.setLoading(false)
                defaultAdBean.setLoadedAd(null)
                return Pair("default", default)
            }
            //b、缓存中其他广告
            val other = findOtherReadyAd()
            if (other != null) {
                Logger.INSTANCE.log("getDefaultAD ---- $placementId replace with other ad, id = ${other.first}", null)
                return other
            }
        }

        return null
    }

    /**
     * 获取失败原因
     */
    private fun getFailStatus(placementId: String): String {
        // A missing entry maps to "", so the result is never null.
        val status = failStatusMap[placementId] ?: ""
        return if (TextUtils.isEmpty(status)) "" else status
    }

    /**
     * 清理失败原因
     */
    fun clearFailStatus(placementId: String) {
        // Once cleared, the status reads "", so shouldReplaceWithDefault returns false and showAd
        // fail events carry an empty status.
        failStatusMap.remove(placementId)
    }

    /**
     * 检查是否要使用默认广告替代：
     * （1）自身广告仍在加载中（2）自身广告没有填充
     */
    private fun shouldReplaceWithDefault(placementId: String): Boolean {
        // Only prepare_loading and prepare_nofill allow substitution; prepare_fail,
        // prepare_noexist and an empty status do not.
        val status = getFailStatus(placementId)
        val should =
            status in listOf("prepare_loading", "prepare_nofill")
        Logger.INSTANCE.log("getDefaultAD ---- $placementId status = $status, ${if (should) "should" else "don`t need to"} replace with other ad", null)
        return should
    }

    /**
     * 加载广告，走通用加载流程，在prepare流程调用
     */
    private fun loadAd(adSlot: AdSlot, placementId: String) {
        Logger.INSTANCE.log("prepare ---- act start load $placementId", null)
        // If the slot already holds an ad, only the loading flag that prepare set is cleared, so
        // the slot does not stay marked as loading.
        if (adSlot.getLoadedAd() == null) {
            adSlot.getAdLoader()?.load(PrepareLoadListener(placementId, adSlot))
        } else {
            adSlot.setLoading(false)
        }
    }
}
