package cn.bravidor.handinfo.network.api;

/**
 * 不锈钢：只在 NetWork 中声明，代码未调用任何方法
 */
public interface BuXiuApi {
}
