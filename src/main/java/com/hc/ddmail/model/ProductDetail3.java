/*
 * Mirrors the product detail reply so Gson can fill it in one call; every part is reached through
 * data. The flags isDiscountActivity and isPresentActivity say whether activityDiscount and
 * activityPresent apply, and productSpec carries the activity price, limit and stock. startTime,
 * endTime and nowTime share one text pattern, so they can be compared with each other without the
 * device clock. Every field keeps Java's default when its key is missing, so the nested objects
 * must be null-checked before use.
 */
package com.hc.ddmail.model;

import java.util.List;

/**
 * Product detail answer, read whole with Gson: the product with its item data, the company, the
 * activity spec and the discount and present activities running on it. Times are the server's
 * "yyyy-MM-dd HH:mm:ss" texts.
 */
public class ProductDetail3 {
	/**
	 * Null when the reply has no data key; every other value is read through it.
	 */
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {
		private ProductViewBean productView;
		// 供应商
		private CompanyBean company;
		// 活动规格，没有活动价时为 null
		private ProductSpecBean productSpec;
		// 促销活动
		private ActivityDiscountBean activityDiscount;
		// 买赠活动
		private ActivityPresentBean activityPresent;
		// 1 有促销活动
		private int isDiscountActivity;
		// 1 有买赠活动
		private int isPresentActivity;
		// 服务器时间 yyyy-MM-dd HH:mm:ss
		private String nowTime;

		public ProductViewBean getProductView() {
			return productView;
		}

		public void setProductView(ProductViewBean productView) {
			this.productView = productView;
		}

		public CompanyBean getCompany() {
			return company;
		}

		public void setCompany(CompanyBean company) {
			this.company = company;
		}

		public ProductSpecBean getProductSpec() {
			return productSpec;
		}

		public void setProductSpec(ProductSpecBean productSpec) {
			this.productSpec = productSpec;
		}

		public ActivityDiscountBean getActivityDiscount() {
			return activityDiscount;
		}

		public void setActivityDiscount(ActivityDiscountBean activityDiscount) {
			this.activityDiscount = activityDiscount;
		}

		public ActivityPresentBean getActivityPresent() {
			return activityPresent;
		}

		public void setActivityPresent(ActivityPresentBean activityPresent) {
			this.activityPresent = activityPresent;
		}

		/**
		 * Test with == 1; Gson leaves 0 when the key is missing, which reads the same as no
		 * discount activity.
		 */
		public int getIsDiscountActivity() {
			return isDiscountActivity;
		}

		public void setIsDiscountActivity(int isDiscountActivity) {
			this.isDiscountActivity = isDiscountActivity;
		}

		/**
		 * Same rule as isDiscountActivity, for the present activity.
		 */
		public int getIsPresentActivity() {
			return isPresentActivity;
		}

		public void setIsPresentActivity(int isPresentActivity) {
			this.isPresentActivity = isPresentActivity;
		}

		/**
		 * The pattern is fixed-width and zero-padded, so two such texts order correctly with
		 * String.compareTo, e.g. "09:05:00" sorts before "10:00:00" within one day; parse with
		 * SimpleDateFormat("yyyy-MM-dd HH:mm:ss") when a Date or a time difference is needed.
		 */
		public String getNowTime() {
			return nowTime;
		}

		public void setNowTime(String nowTime) {
			this.nowTime = nowTime;
		}

		/**
		 * Distinct from the cart's ProductViewBean of the same name in CartGroupEntity, which maps
		 * fewer product fields; the two types do not convert into each other.
		 */
		public static class ProductViewBean {
			private ProductBean product;
			private ItemDataBean itemData;

			public ProductBean getProduct() {
				return product;
			}

			public void setProduct(ProductBean product) {
				this.product = product;
			}

			public ItemDataBean getItemData() {
				return itemData;
			}

			public void setItemData(ItemDataBean itemData) {
				this.itemData = itemData;
			}

			/**
			 * The descriptive texts are all Strings that stay null when absent, so a detail view
			 * must treat each one as optional.
			 */
			public static class ProductBean {
				private String id;
				// 产品编码
				private String itemId;
				private String name;
				// 原厂编码
				private String oemNo;
				// 价格，文本，可为中文说明
				private String price;
				// 1 上架，0 失效
				private int marketable;
				// 整包数量
				private int packingUnit;
				// "1" 为订货商品
				private String ordergood;
				private String brandName;
				// 产地
				private String orgin;
				// 制造商
				private String factory;
				// 成色
				private String grade;
				// 三包
				private String threeGrantees;
				// 型号
				private String model;
				// 车系
				private String series;
				private String categoryName;
				// 别名
				private String ailas;
				// 标准名称
				private String correctlyName;
				// 关联配件
				private String parts;
				// 工作原理
				private String workPrinciple;
				// 安装位置
				private String installation;
				// 常见故障
				private String commonFault;
				// 故障分析
				private String faultAnalysis;
				/**
				 * Main picture path, kept apart from the attachments list.
				 */
				private String image;
				// 图片
				private List<AttachmentsBean> attachments;
				// 规格参数
				private List<AttrsBean> attrs;

				public String getId() {
					return id;
				}

				public void setId(String id) {
					this.id = id;
				}

				public String getItemId() {
					return itemId;
				}

				public void setItemId(String itemId) {
					this.itemId = itemId;
				}

				public String getName() {
					return name;
				}

				public void setName(String name) {
					this.name = name;
				}

				public String getOemNo() {
					return oemNo;
				}

				public void setOemNo(String oemNo) {
					this.oemNo = oemNo;
				}

				/**
				 * Can hold words rather than digits, so Double.parseDouble may throw
				 * NumberFormatException; show it as text or parse inside a try block.
				 */
				public String getPrice() {
					return price;
				}

				public void setPrice(String price) {
					this.price = price;
				}

				/**
				 * A missing key also gives 0, so an absent flag reads as not on sale; only 1 means
				 * on sale.
				 */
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

				/**
				 * Text flag: "1".equals(getOrdergood()) stays false on null instead of throwing.
				 */
				public String getOrdergood() {
					return ordergood;
				}

				public void setOrdergood(String ordergood) {
					this.ordergood = ordergood;
				}

				public String getBrandName() {
					return brandName;
				}

				public void setBrandName(String brandName) {
					this.brandName = brandName;
				}

				public String getOrgin() {
					return orgin;
				}

				public void setOrgin(String orgin) {
					this.orgin = orgin;
				}

				public String getFactory() {
					return factory;
				}

				public void setFactory(String factory) {
					this.factory = factory;
				}

				public String getGrade() {
					return grade;
				}

				public void setGrade(String grade) {
					this.grade = grade;
				}

				public String getThreeGrantees() {
					return threeGrantees;
				}

				public void setThreeGrantees(String threeGrantees) {
					this.threeGrantees = threeGrantees;
				}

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

				public String getCategoryName() {
					return categoryName;
				}

				public void setCategoryName(String categoryName) {
					this.categoryName = categoryName;
				}

				public String getAilas() {
					return ailas;
				}

				public void setAilas(String ailas) {
					this.ailas = ailas;
				}

				public String getCorrectlyName() {
					return correctlyName;
				}

				public void setCorrectlyName(String correctlyName) {
					this.correctlyName = correctlyName;
				}

				public String getParts() {
					return parts;
				}

				public void setParts(String parts) {
					this.parts = parts;
				}

				public String getWorkPrinciple() {
					return workPrinciple;
				}

				public void setWorkPrinciple(String workPrinciple) {
					this.workPrinciple = workPrinciple;
				}

				public String getInstallation() {
					return installation;
				}

				public void setInstallation(String installation) {
					this.installation = installation;
				}

				public String getCommonFault() {
					return commonFault;
				}

				public void setCommonFault(String commonFault) {
					this.commonFault = commonFault;
				}

				public String getFaultAnalysis() {
					return faultAnalysis;
				}

				public void setFaultAnalysis(String faultAnalysis) {
					this.faultAnalysis = faultAnalysis;
				}

				public String getImage() {
					return image;
				}

				public void setImage(String image) {
					this.image = image;
				}

				public List<AttachmentsBean> getAttachments() {
					return attachments;
				}

				public void setAttachments(List<AttachmentsBean> attachments) {
					this.attachments = attachments;
				}

				public List<AttrsBean> getAttrs() {
					return attrs;
				}

				public void setAttrs(List<AttrsBean> attrs) {
					this.attrs = attrs;
				}

				/**
				 * One picture of the attachments list, which is null when the key is missing.
				 */
				public static class AttachmentsBean {
					// 图片路径，拼在 BASE_IMAGE 之后
					private String orginalUrl;

					public String getOrginalUrl() {
						return orginalUrl;
					}

					public void setOrginalUrl(String orginalUrl) {
						this.orginalUrl = orginalUrl;
					}
				}

				/**
				 * Reading the first option needs options non-null and non-empty; get(0) on an
				 * empty list throws IndexOutOfBoundsException.
				 */
				public static class AttrsBean {
					// 规格名称
					private String attrNameCn;
					// 只显示第一个
					private List<OptionsBean> options;

					public String getAttrNameCn() {
						return attrNameCn;
					}

					public void setAttrNameCn(String attrNameCn) {
						this.attrNameCn = attrNameCn;
					}

					public List<OptionsBean> getOptions() {
						return options;
					}

					public void setOptions(List<OptionsBean> options) {
						this.options = options;
					}

					public static class OptionsBean {
						private String name;

						public String getName() {
							return name;
						}

						public void setName(String name) {
							this.name = name;
						}
					}
				}
			}

			/**
			 * Null when the reply omits itemData, so check it before reading series or
			 * applicationScope.
			 */
			public static class ItemDataBean {
				// 车型
				private String series;
				// 适用范围
				private String applicationScope;

				public String getSeries() {
					return series;
				}

				public void setSeries(String series) {
					this.series = series;
				}

				public String getApplicationScope() {
					return applicationScope;
				}

				public void setApplicationScope(String applicationScope) {
					this.applicationScope = applicationScope;
				}
			}
		}

		/**
		 * Null when the reply has no company object; both texts may also be null.
		 */
		public static class CompanyBean {
			private String name;
			// 发货地
			private String address;

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public String getAddress() {
				return address;
			}

			public void setAddress(String address) {
				this.address = address;
			}
		}

		/**
		 * The activity spec: its price, limit and stock.
		 */
		public static class ProductSpecBean {
			// 活动价
			private String price;
			// 限购数量，null 为不限购
			private Long limitNumber;
			// 活动剩余数量，null 为不显示
			private Long store;

			public String getPrice() {
				return price;
			}

			public void setPrice(String price) {
				this.price = price;
			}

			/**
			 * Boxed so null can mean no limit while 0 stays a real value; unboxing a null, as in
			 * num > getLimitNumber(), throws NullPointerException, so test for null first.
			 */
			public Long getLimitNumber() {
				return limitNumber;
			}

			public void setLimitNumber(Long limitNumber) {
				this.limitNumber = limitNumber;
			}

			/**
			 * Same boxing rule as getLimitNumber: test for null before comparing or unboxing.
			 */
			public Long getStore() {
				return store;
			}

			public void setStore(Long store) {
				this.store = store;
			}
		}

		/**
		 * Discount activity; unlike the present activity it has no optionJson, and its times share
		 * nowTime's text pattern.
		 */
		public static class ActivityDiscountBean {
			private String id;
			private String name;
			private String remark;
			private String startTime;
			private String endTime;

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

			public String getRemark() {
				return remark;
			}

			public void setRemark(String remark) {
				this.remark = remark;
			}

			public String getStartTime() {
				return startTime;
			}

			public void setStartTime(String startTime) {
				this.startTime = startTime;
			}

			public String getEndTime() {
				return endTime;
			}

			public void setEndTime(String endTime) {
				this.endTime = endTime;
			}
		}

		/**
		 * optionJson is kept as raw text because Gson maps it to a String; the caller runs a
		 * second parse of it into OptionJson, and a null or malformed text has to be handled
		 * there.
		 */
		public static class ActivityPresentBean {
			private String id;
			private String name;
			private String remark;
			private String startTime;
			private String endTime;
			// 层级关系，JSON 文本
			private String optionJson;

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

			public String getRemark() {
				return remark;
			}

			public void setRemark(String remark) {
				this.remark = remark;
			}

			public String getStartTime() {
				return startTime;
			}

			public void setStartTime(String startTime) {
				this.startTime = startTime;
			}

			public String getEndTime() {
				return endTime;
			}

			public void setEndTime(String endTime) {
				this.endTime = endTime;
			}

			public String getOptionJson() {
				return optionJson;
			}

			public void setOptionJson(String optionJson) {
				this.optionJson = optionJson;
			}

			/**
			 * What optionJson holds, parsed by the caller.
			 */
			public static class OptionJson {
				/**
				 * Only content is mapped per level; Gson skips the other keys of each level by
				 * default.
				 */
				private List<LoopOptionsBean> loopOptions;

				public List<LoopOptionsBean> getLoopOptions() {
					return loopOptions;
				}

				public void setLoopOptions(List<LoopOptionsBean> loopOptions) {
					this.loopOptions = loopOptions;
				}

				/**
				 * Not the same type as CartGroupEntity's LoopOptionsBean, which also maps
				 * condition and the settlement fields; objects of one cannot stand in for the
				 * other.
				 */
				public static class LoopOptionsBean {
					// 层级说明
					private String content;

					public String getContent() {
						return content;
					}

					public void setContent(String content) {
						this.content = content;
					}
				}
			}
		}
	}
}
