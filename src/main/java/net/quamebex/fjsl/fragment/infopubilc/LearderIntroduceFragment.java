package net.quamebex.fjsl.fragment.infopubilc;

import net.quamebex.fjsl.fragment.ArticleDetailFragment;

/**
 * 领导简历及分工：BUNDLE_KEY_MODULEID 文章的详情
 */
public class LearderIntroduceFragment extends ArticleDetailFragment {
}
