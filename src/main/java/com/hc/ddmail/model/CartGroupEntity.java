/*
 * Mirrors the nested JSON of one cart container so Gson can fill the whole tree from the server
 * reply: the group points to an activity and a list of items, and each item reaches through its
 * spec view and product view down to the product and its specs. Apart from buyGoods and the
 * activity's optionObj, which the app sets after parsing, every field comes from the JSON and
 * keeps Java's default (null, 0 or 0.0) when its key is missing. The classes only hold data and
 * check nothing.
 */
package com.hc.ddmail.model;

import java.util.List;

/**
 * One container of the cart: the items that share an activity (or none), with the discount and
 * gifts the server worked out for them. Read with Gson from data.containers (cart list) or
 * cart.containers (order confirmation). The activity's optionJson is a JSON text that the caller
 * parses into OptionObj and keeps with setOptionObj.
 */
public class CartGroupEntity {
	/**
	 * Null when the container JSON has no activity object, so callers check it before reaching
	 * optionJson or optionObj.
	 */
	private ActivityBean activity;
	/**
	 * Null when the items key is missing and empty for an empty array, so a size check should
	 * guard both cases.
	 */
	private List<ItemsBean> items;
	// 满减金额
	private double discountPrice;
	// 赠品数量
	private int giftNumber;
	// 赠品名称
	private String usedGiftRemark;
	// 未达到条件时的提示
	private String firstContainerRemark;
	// 由购物车页面填入的有效商品
	private List<BuyGood> buyGoods;

	public ActivityBean getActivity() {
		return activity;
	}

	public void setActivity(ActivityBean activity) {
		this.activity = activity;
	}

	public List<ItemsBean> getItems() {
		return items;
	}

	public void setItems(List<ItemsBean> items) {
		this.items = items;
	}

	public double getDiscountPrice() {
		return discountPrice;
	}

	public void setDiscountPrice(double discountPrice) {
		this.discountPrice = discountPrice;
	}

	public int getGiftNumber() {
		return giftNumber;
	}

	public void setGiftNumber(int giftNumber) {
		this.giftNumber = giftNumber;
	}

	public String getUsedGiftRemark() {
		return usedGiftRemark;
	}

	public void setUsedGiftRemark(String usedGiftRemark) {
		this.usedGiftRemark = usedGiftRemark;
	}

	public String getFirstContainerRemark() {
		return firstContainerRemark;
	}

	public void setFirstContainerRemark(String firstContainerRemark) {
		this.firstContainerRemark = firstContainerRemark;
	}

	/**
	 * Returns the stored list itself, not a copy, so edits made through it change this group's
	 * list.
	 */
	public List<BuyGood> getBuyGoods() {
		return buyGoods;
	}

	public void setBuyGoods(List<BuyGood> buyGoods) {
		this.buyGoods = buyGoods;
	}

	/**
	 * optionJson arrives as a string, not a nested object, so Gson keeps it as text; optionObj
	 * holds the parsed form and stays null until setOptionObj is called. Nothing here keeps the
	 * two in step, so setting a new optionJson leaves an old optionObj in place.
	 */
	public static class ActivityBean {
		private String id;
		private String name;
		// 活动层级，JSON 文本
		private String optionJson;
		// optionJson 解析后的对象，不在服务端数据里
		private OptionObj optionObj;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getOptionJson() {
			return optionJson;
		}

		public void setOptionJson(String optionJson) {
			this.optionJson = optionJson;
		}

		public OptionObj getOptionObj() {
			return optionObj;
		}

		public void setOptionObj(OptionObj optionObj) {
			this.optionObj = optionObj;
		}

		/**
		 * Target of parsing optionJson; checkedOptionsBean has no key in that text, so after
		 * parsing it is null until the caller sets it to the level it picks.
		 */
		public static class OptionObj {
			/**
			 * Levels in the order the text lists them; nothing here sorts them by condition.
			 */
			private List<LoopOptionsBean> loopOptions;
			// 当前满足条件的最优层级
			private LoopOptionsBean checkedOptionsBean;

			public List<LoopOptionsBean> getLoopOptions() {
				return loopOptions;
			}

			public void setLoopOptions(List<LoopOptionsBean> loopOptions) {
				this.loopOptions = loopOptions;
			}

			public LoopOptionsBean getCheckedOptionsBean() {
				return checkedOptionsBean;
			}

			public void setCheckedOptionsBean(LoopOptionsBean checkedOptionsBean) {
				this.checkedOptionsBean = checkedOptionsBean;
			}

			/**
			 * One level of the activity: reaching condition (an amount) earns content. The
			 * settlement screen also fills activityName, discountPrice, giftName and giftNumber.
			 */
			public static class LoopOptionsBean {
				// 满足金额
				private double condition;
				// 层级说明
				private String content;
				private String giftName;
				private int giftNumber;
				private String activityName;
				/**
				 * giftName, giftNumber, activityName and this field are not set by parsing unless
				 * the text carries those keys; they keep null or 0 until the settlement screen
				 * sets them.
				 */
				private double discountPrice;

				public double getCondition() {
					return condition;
				}

				public void setCondition(double condition) {
					this.condition = condition;
				}

				public String getContent() {
					return content;
				}

				public void setContent(String content) {
					this.content = content;
				}

				public String getGiftName() {
					return giftName;
				}

				public void setGiftName(String giftName) {
					this.giftName = giftName;
				}

				public int getGiftNumber() {
					return giftNumber;
				}

				public void setGiftNumber(int giftNumber) {
					this.giftNumber = giftNumber;
				}

				public String getActivityName() {
					return activityName;
				}

				public void setActivityName(String activityName) {
					this.activityName = activityName;
				}

				public double getDiscountPrice() {
					return discountPrice;
				}

				public void setDiscountPrice(double discountPrice) {
					this.discountPrice = discountPrice;
				}
			}
		}
	}

	/**
	 * One cart line: its spec view with price, quantity and product, plus the strategies applied
	 * to it.
	 */
	public static class ItemsBean {
		private SpecViewBean specView;
		/**
		 * StrategiesBean maps no keys, so Gson builds an empty object for each JSON entry; the
		 * list's size is the only value left, and null means the key was absent.
		 */
		private List<StrategiesBean> strategies;

		public SpecViewBean getSpecView() {
			return specView;
		}

		public void setSpecView(SpecViewBean specView) {
			this.specView = specView;
		}

		public List<StrategiesBean> getStrategies() {
			return strategies;
		}

		public void setStrategies(List<StrategiesBean> strategies) {
			this.strategies = strategies;
		}

		/**
		 * An activity strategy applied to the item; the cart only counts them.
		 */
		public static class StrategiesBean {
		}

		/**
		 * id here is the cart spec id, distinct from the product id found at
		 * productView.product.id.
		 */
		public static class SpecViewBean {
			// 购物车规格id
			private String id;
			/**
			 * Text, unlike dealPrice; Gson fills a String from a JSON string or number, so parse
			 * it before any arithmetic and expect null when the key is absent.
			 */
			private String price;
			private double dealPrice;
			/**
			 * A long, so num times dealPrice gives a double, e.g. 3 times 12.5 gives 37.5; 0 when
			 * the key is missing.
			 */
			private long num;
			private ProductViewBean productView;

			public String getId() {
				return id;
			}

			public void setId(String id) {
				this.id = id;
			}

			public String getPrice() {
				return price;
			}

			public void setPrice(String price) {
				this.price = price;
			}

			public double getDealPrice() {
				return dealPrice;
			}

			public void setDealPrice(double dealPrice) {
				this.dealPrice = dealPrice;
			}

			public long getNum() {
				return num;
			}

			public void setNum(long num) {
				this.num = num;
			}

			public ProductViewBean getProductView() {
				return productView;
			}

			public void setProductView(ProductViewBean productView) {
				this.productView = productView;
			}

			/**
			 * Either part may be null when its key is absent from the item JSON.
			 */
			public static class ProductViewBean {
				private ItemDataBean itemData;
				private ProductBean product;

				public ItemDataBean getItemData() {
					return itemData;
				}

				public void setItemData(ItemDataBean itemData) {
					this.itemData = itemData;
				}

				public ProductBean getProduct() {
					return product;
				}

				public void setProduct(ProductBean product) {
					this.product = product;
				}

				public static class ItemDataBean {
					private String model;
					private String series;

					public String getModel() {
						return model;
					}

					public void setModel(String model) {
						this.model = model;
					}

					public String getSeries() {
						return series;
					}

					public void setSeries(String series) {
						this.series = series;
					}
				}

				public static class ProductBean {
					private String id;
					private String name;
					private String image;
					private String brandName;
					private String oemNo;
					private String orgin;
					private String price;
					private int marketable;
					private int packingUnit;
					private String ordergood;
					// 发货地
					private String fahuoAddress;
					/**
					 * Stock as a long; a missing key and an explicit 0 both read as 0.
					 */
					private long store;
					private List<SpecsBean> specs;

					public String getId() {
						return id;
					}

					public void setId(String id) {
						this.id = id;
					}

					public String getName() {
						return name;
					}

					public void setName(String name) {
						this.name = name;
					}

					public String getImage() {
						return image;
					}

					public void setImage(String image) {
						this.image = image;
					}

					public String getBrandName() {
						return brandName;
					}

					public void setBrandName(String brandName) {
						this.brandName = brandName;
					}

					public String getOemNo() {
						return oemNo;
					}

					public void setOemNo(String oemNo) {
						this.oemNo = oemNo;
					}

					public String getOrgin() {
						return orgin;
					}

					public void setOrgin(String orgin) {
						this.orgin = orgin;
					}

					public String getPrice() {
						return price;
					}

					public void setPrice(String price) {
						this.price = price;
					}

					public int getMarketable() {
						return marketable;
					}

					public void setMarketable(int marketable) {
						this.marketable = marketable;
					}

					public int getPackingUnit() {
						return packingUnit;
					}

					public void setPackingUnit(int packingUnit) {
						this.packingUnit = packingUnit;
					}

					public String getOrdergood() {
						return ordergood;
					}

					public void setOrdergood(String ordergood) {
						this.ordergood = ordergood;
					}

					public String getFahuoAddress() {
						return fahuoAddress;
					}

					public void setFahuoAddress(String fahuoAddress) {
						this.fahuoAddress = fahuoAddress;
					}

					public long getStore() {
						return store;
					}

					public void setStore(long store) {
						this.store = store;
					}

					public List<SpecsBean> getSpecs() {
						return specs;
					}

					public void setSpecs(List<SpecsBean> specs) {
						this.specs = specs;
					}

					/**
					 * A spec of the product; code "ACTIVITY" carries the activity's purchase limit.
					 */
					public static class SpecsBean {
						/**
						 * Compared with "ACTIVITY" to pick which spec's limitNumber is the
						 * activity limit; "ACTIVITY".equals(code) stays false instead of throwing
						 * when code is null.
						 */
						private String code;
						/**
						 * An int, so a missing limit reads as 0 and cannot be told from a limit of
						 * 0; ProductDetail3's activity spec holds its limit as a nullable Long
						 * instead.
						 */
						private int limitNumber;

						public String getCode() {
							return code;
						}

						public void setCode(String code) {
							this.code = code;
						}

						public int getLimitNumber() {
							return limitNumber;
						}

						public void setLimitNumber(int limitNumber) {
							this.limitNumber = limitNumber;
						}
					}
				}
			}
		}
	}
}
