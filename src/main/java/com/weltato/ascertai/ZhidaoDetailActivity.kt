package com.weltato.ascertai

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.view.databinding.ActivityZhidaoDetailBinding
import app.ui.BackClickListener
import app.ui.CopyItemListener
import app.ui.home.ZhidaoAdapter

/**
 * Screen that shows one category of weather-lore texts, chosen by the "type" extra it is started
 * with, as a vertical list in which each item can be clicked.
 */
class ZhidaoDetailActivity : AppCompatActivity() {
    lateinit var binding: ActivityZhidaoDetailBinding
    lateinit var adapter: ZhidaoAdapter
    /**
     * Holds the category string read from the launch intent; it stays empty until onCreate runs,
     * and it is both the screen title and the key that picks the list contents.
     */
    var tipType = ""

    companion object {
        const val ZERO = 0

        @JvmStatic
        fun start(context: Context, type: String) {
            val intent = Intent(context, ZhidaoDetailActivity::class.java).putExtra("type", type)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityZhidaoDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // If the extra is missing, this falls back to an empty string, so the title is blank and
        // no when branch matches.
        tipType = intent.getStringExtra("type") ?: ""
        binding.tvTitle.text = tipType
        // Filled once, below, and then handed to the adapter, so the entries keep the order in
        // which they are added here.
        val list = mutableListOf<String>()
        // Each branch matches one exact category string passed to start; any other value,
        // including the empty fallback, leaves the list empty and the screen shows no items.
        when (tipType) {
            "动物知雨" -> {
                list.add("春夏季节，青蛙叫声大而密，预示不久就会下雨。谚语说：“蛤蟆大声叫，必有大雨到”")
                list.add("下雨前，气压较低，湿度较大，昆虫贴着地面飞，鸡要觅虫食，再加上笼里闷，鸡不愿进笼。俗话说：“鸡愁雨，鸭愁风”。")
                list.add("阴雨天，如气压上升，湿度减小，昆虫高飞，蜘蛛便张网捕捉，预示天气将转晴。反之，蜘蛛收网，预示将下雨。")
                list.add("蚂蚁成群出洞，预示大雨将临，俗话说：“蚂邮成群，明天勿晴”")
                list.add("春夏季节，每当天气阅热时，白蚁就飞出洞外活动。傍晚天黑时不认识回洞地路，就向灯光处猛扑，这就预告一二天内将会下大雨。")
            }

            "植物晓晴" -> {
                list.add("俗话说水地泛青苔，必有大雨来”，这是因为在下雨前，由于温度紧降，塘面上压力减小，导致河塘底的苔薛浮出水面。")
                list.add("我们知道用手碰驶含莹草，它的叶子会收缩，如果收缩缓慢，或叶子闭了一下后立即张开，预示着即将下雨：反，之如果很快台栊，但长时间才能恢复，预示天气将晴空万里。")
                list.add("夏天早晨南瓜藤顶端普遍朝上，预示天气将由晴转雨。因为南瓜藤顶端的把，通常向下朝前生长。但是如果阴雨天里，南瓜藤顶端普遍朝下，预示天气要放晴。")
                list.add("野蓓是一种耐旱能力较强的植物，在久未见雨的干旱天气里，如果野蒿的根部长出很多幼嫩的小白芽，则预示着即将下雨。")
                list.add("我国西双版纳有一种风雨花，每当大雨来临前，它就会开出大量花朵。这是因为下雨前，外界大气压骤降，天气闷热，使得植物的蒸腾作用增强，花朵贮藏养料的鳞茎会产生大量促进开花的激素，从而开出大量花朵。")
                list.add("夏天在河边散步时，如果发现柳叶变白，可能待会就要下雨了。因为柳叶在下雨前会全部反转，而而柳叶的反面是浅绿色，表面带一层“白霜”。")
            }

            "天象晓晴" -> {
                list.add("西北恶云长，冰香在后响：暴热黑云起，香子要落地：黑云起了烟，香子在当天：黑黄云滚翻，冰香在眼前：黑黄云滚翻，将要下冰蛋：满天水上波，有雨跑不脱。")
                list.add("“朝霞不出门，喜霞行千里”。早上太阳从东方升起，如果大气中水汽过多，则阳光中一些波长较短的青光、蓝光、累光被大气散射掉，只有红光、橙光、黄光穿透大气，天空染上红橙色，开成朝霞。红霞出现表示西方的云雨将要移来，所以，“朝霞不出门”。到了晚上，春到晚霞，表明云雨已移到东方，天气将转晴 所以\"营霞行千里”。意语“日出因脂红，无雨也有风”，、“日出红云，劝君莫远 行\"太阳照黄光，明日风雨狂等也是这个道理。")
                list.add("早辰棉累云，午后必雨淋：早辰东云长，有雨不过响：早辰云挡坝，三天有雨下；早辰浮云走，午后晒死狗；早雨一日晴，晚雨到天明；今晚花花云，明天晒死人。")
                list.add("天上钩钩云，地上雨淋淋：天有城堡云，地上雷雨临：天上扫帚云，三天雨降淋：老云结了驾，不阴也要下；云吃雾有雨，卖吃云好天；云吃火有雨，火吃云晴天。")
                list.add("空中鱼鳞天，不雨也风颠：天上豆英云，不久雨将临：天上铁砧云，很快大雨淋：乌云接日头，半夜雨不愁，乌云脚底白，定有大雨来；低云不见走，落雨在不久。")
                list.add("“太阳正午现一现，以后三天不见面”，指前两天和当天上午阴雨，中午出现太阳，没有多久天气又转阴雨，预示天气将会连续阴雨")
            }

            "雨晴谚语" -> {
                list.add("雷打天顶不雨不大，雷打云边大雨降")
                list.add("东闪空,西闪雨，南闪火门开,北闪连夜来")
                list.add("春起东风雨绵绵，夏起东风并断泉")
                list.add("秋起东风马牛不相及秋不论,冬起东风雪边天")
                list.add("东风下雨东风晴，再刮东风就不灵；早刮东风不雨，涝刮西风不晴")
                list.add("南风转东风，三天不落空；雨后西南风，三天不落空")
                list.add("西风随日落止,不止刮倒树；西南转西北，还得半个月")
                list.add("西北来云无好货,不是风灾就下雹")
                list.add("天上钩钩云,地上雨淋淋；天上棉絮云，地上有雨淋；天上堡塔云，地下雨淋淋")
                list.add("黑云是风头，白云是雨兆")
                list.add("西北黄云现，冰雹到跟前；屏山出云，不用问神；晚上西北暗,有雨还有闪；晚若西北明，来日天气晴")
            }

        }
        // The adapter is built only after the when block, so it receives the list already filled
        // for the chosen category.
        adapter = ZhidaoAdapter(list)
        // Every item click goes to CopyItemListener, which is given this activity as its context.
        adapter.setOnItemClickListener(CopyItemListener(this))
        binding.rv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.rv.adapter = adapter
        // The back icon is handled by a shared listener that is given this activity.
        binding.ivBack.setOnClickListener(BackClickListener(this))
    }
}
