/*
 * Attaches the agent row's views and click handlers to an AgentVuModel. bind looks up each
 * required view by id in the source and stores the logo and name views in the model's fields. Taps
 * on the row body and on both buttons go to one onClick, and long presses on the row body go to
 * OnLongClick. unbind clears only the two view fields; the listeners stay on the views.
 */
package cn.solvevo.zhixingche.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.solvevo.zhixingche.R;

public class AgentRecyclerAdapter$AgentVuModel$$ViewBinder<T extends AgentRecyclerAdapter.AgentVuModel> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.agent_img, "field 'ivAgentImg'");
    target.ivAgentImg = finder.castView(view, R.id.agent_img, "field 'ivAgentImg'");
    view = finder.findRequiredView(source, R.id.agent_name, "field 'tvAgentName'");
    target.tvAgentName = finder.castView(view, R.id.agent_name, "field 'tvAgentName'");
    // The row body gets both a click and a long-click listener. Because OnLongClick returns true,
    // a long press does not also fire onClick.
    view = finder.findRequiredView(source, R.id.domain_main, "method 'onClick' and method 'OnLongClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.OnLongClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_agent_website, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_agent_telphone, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivAgentImg = null;
    target.tvAgentName = null;
  }
}
